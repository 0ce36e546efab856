/*
 * Animates the given pager to its third page, index 2, suspending until the scroll finishes.
 */
package com.example.valcheck

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class ScrollPagerToThird(
    private val pagerState: PagerState
) {
    suspend fun invokeWithScope(coroutineScope: CoroutineScope) {
        pagerState.animateScrollToPage(2)
    }
}
