/*
 * Suspends while animating the given pager to one fixed page, returning once the scroll ends.
 */
package com.example.valcheck

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class PagerScrollEffect(private val pagerState: PagerState, private val index: Int) {
    suspend fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(index)
    }
}
