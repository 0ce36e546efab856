/*
 * Suspends until the pager finishes animating to the given page index.
 */
package com.example.valcheck

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollPagerToPage(pagerState: PagerState, index: Int) {
    pagerState.animateScrollToPage(index)
}
