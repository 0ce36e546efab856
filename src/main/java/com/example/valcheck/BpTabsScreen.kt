/*
 * Draws a transparent tab row between two 8 dp spacers inside a lazy list item. The row's selected
 * index and its indicator position both come from getSelectedBpTab on the shared state, and
 * BpTabContent, built on that same state, supplies the tabs.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color

internal class BpTabsScreen(
    private val selectedBpTab: MutableIntState
) {
    @Composable
    fun LazyItemScope.Content() {
        val tr = TextResolver.resolve("", "")
        Spacer(modifier = Modifier.height(8.dp))
        // tabPositions has one entry per Tab that BpTabContent emits (two), so the state must hold
        // 0 or 1 or the indicator lookup goes out of range; the empty divider drops the line under
        // the row.
        TabRow(
            selectedTabIndex = getSelectedBpTab(selectedBpTab),
            containerColor = Color.Transparent,
            contentColor = AppTheme.surface,
            indicator = { tabPositions ->
                TabRowDefaults.SecondaryIndicator(
                    Modifier.tabIndicatorOffset(tabPositions[getSelectedBpTab(selectedBpTab)])
                )
            },
            divider = {},
            tabs = {
                BpTabContent(selectedBpTab).Content()
            }
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
}
