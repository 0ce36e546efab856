/*
 * Renders the store's bundles as a swipeable pager with a countdown and a page indicator.
 * BundleCarousel wraps its arguments in BundleCarouselContent and invokes it, which calls
 * renderContent in the item scope. Each page is drawn by StoreItemPageContent, and an effect runs
 * autoScrollCoroutine on the pager state. The countdown reads the shared timeTicker state, so it
 * is redrawn when that state changes.
 */
package com.example.valcheck

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private class BundleCarouselContent(
    private val store: StoreData,
    private val startTime: Long,
    private val timeTicker: MutableLongState
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        scope.renderContent()
    }

    @Composable
    fun LazyItemScope.renderContent() {
        // The page count is passed as a lambda, so the pager reads the size of store.bundles each
        // time it asks for it.
        val pagerState = rememberPagerState(pageCount = { store.bundles.size })

        // With Unit as its key, the effect starts once when this enters the composition and is not
        // restarted on recomposition.
        LaunchedEffect(key1 = Unit) {
            autoScrollCoroutine(pagerState, store)
        }

        Box(modifier = Modifier.fillMaxWidth().height(260.dp)) {
            HorizontalPager(state = pagerState, modifier = Modifier, userScrollEnabled = true, pageContent = { StoreItemPageContent(store).renderItem(this, it) })

            // The bundle under the current page supplies the countdown target.
            val currentBundle = store.bundles[pagerState.currentPage]
            // Seconds elapsed since startTime
            val elapsedSeconds = (readTimeTicker(timeTicker) - startTime) / 1000
            val secondsTarget = currentBundle.seconds
            // Example: a ticker of 1,065,000 and a startTime of 1,000,000 give 65 elapsed seconds
            // by integer division, so a 120-second bundle leaves 55.
            val timeLeft = secondsTarget - elapsedSeconds

            // A negative remainder is clamped to 0 before formatting, so an expired bundle shows
            // zero.
            Text(
                text = "ОСТАЛОСЬ: ${formatDuration(Math.max(0L, timeLeft))}",
                color = ThemeColors.tertiary,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.align(Alignment.BottomStart).padding(start = 20.dp, bottom = 45.dp)
            )

            // Page indicator: the current page is highlighted
            Row(
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                (0 until store.bundles.size).forEach { Box(modifier = Modifier.size(20.dp, 3.dp).background(if (pagerState.currentPage == it) ThemeColors.onSurface else ThemeColors.surface.copy(alpha = 0.5f), RoundedCornerShape(1.dp))) }
            }
        }
    }
}

// The bundle carousel at the top of the daily offers, with the time left of the bundle shown
@Composable
fun LazyItemScope.BundleCarousel(store: StoreData, startTime: Long, timeTicker: MutableLongState) {
    // Runs the content class in this item scope.
    BundleCarouselContent(store, startTime, timeTicker).invoke(this)
}
