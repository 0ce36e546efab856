/*
 * Animates the given pager to its first page, index 0, suspending until the scroll finishes.
 */
package com.example.valcheck

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class ScrollPagerToFirst(
    private val pagerState: PagerState
) {
    suspend fun invokeWithScope(coroutineScope: CoroutineScope) {
        pagerState.animateScrollToPage(0)
    }
}
