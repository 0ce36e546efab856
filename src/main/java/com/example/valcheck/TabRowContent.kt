/*
 * Builds the store's tab row: each tab is selected while the pager's current page equals its
 * index, and clicking it animates the pager to that index. The tab at index 2 is added only when
 * hasNightMarket is true.
 */
package com.example.valcheck

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TabRowContent(
    private val storePagerState: PagerState,
    private val scope: CoroutineScope,
    private val hasNightMarket: Boolean
) {
    @Composable
    fun render() {
        Tab(
            selected = storePagerState.currentPage == 0,
            onClick = { scope.launch { storePagerState.animateScrollToPage(0) } },
            text = { Text(stringResource(R.string.skins_tab_settings)) }
        )

        Tab(
            selected = storePagerState.currentPage == 1,
            onClick = { scope.launch { storePagerState.animateScrollToPage(1) } },
            text = { Text("Notices") }
        )

        if (hasNightMarket) {
            Tab(
                selected = storePagerState.currentPage == 2,
                onClick = { scope.launch { storePagerState.animateScrollToPage(2) } },
                text = { Text(stringResource(R.string.tab_network)) }
            )
        }

        // The last tab shifts by one when the optional tab is shown
        val statsIdx = if (hasNightMarket) 3 else 2
        // With hasNightMarket false this tab is selected on page 2, and with it true on page 3.
        Tab(
            selected = storePagerState.currentPage == statsIdx,
            onClick = { scope.launch { storePagerState.animateScrollToPage(statsIdx) } },
            text = { Text(stringResource(R.string.tab_auth)) }
        )
    }
}
