/*
 * Animates the store pager to page index 2 and suspends until the scroll ends; it can be passed
 * directly as a launch body.
 */
package com.example.valcheck

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

private class ScrollStorePagerToThird(
    private val storePagerState: PagerState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        storePagerState.animateScrollToPage(2)
    }
}
