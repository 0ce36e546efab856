/*
 * Animates the sub-pager to the page index fixed at construction and suspends until the scroll
 * ends; it can be passed directly as a launch body.
 */
package com.example.valcheck

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

private class ScrollSubPagerCoroutine(
    private val subPagerState: PagerState,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        subPagerState.animateScrollToPage(index)
    }
}
