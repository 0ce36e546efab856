package com.example.valcheck

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.delay

// Moves to the next bundle every eight seconds, wrapping around at the end
suspend fun autoScrollCoroutine(bundlePagerState: PagerState, store: StoreData) {
    delay(8000)
    while (true) {
        val nextPage = (bundlePagerState.currentPage + 1) % store.bundles.size
        bundlePagerState.animateScrollToPage(nextPage)
        delay(8000)
    }
}
