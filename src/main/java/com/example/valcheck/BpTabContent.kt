/*
 * Draws two tabs bound to one shared MutableIntState: a tab counts as selected when
 * getSelectedBpTab returns its index (0 or 1), and its click passes that index to
 * setSelectedBpTab.
 */
package com.example.valcheck

import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember

internal class BpTabContent(
    private val selectedBpTab: MutableIntState
) {
    @Composable
    fun Content() {
        val tr = TextResolver.resolve("", "")
        val isSelectedFirst = getSelectedBpTab(selectedBpTab) == 0
        // Keyed on the state object, so the click lambda is rebuilt only when a different state is
        // passed in.
        val onSelectFirst = remember(selectedBpTab) {
            { setSelectedBpTab(selectedBpTab, 0) }
        }
        Tab(selected = isSelectedFirst, onClick = onSelectFirst, text = { BpAllRewardsTabLabel(selectedBpTab) })
        val isSelectedSecond = getSelectedBpTab(selectedBpTab) == 1
        val onSelectSecond = remember(selectedBpTab) {
            { setSelectedBpTab(selectedBpTab, 1) }
        }
        Tab(selected = isSelectedSecond, onClick = onSelectSecond, text = { BpFreeTrackTabLabel(selectedBpTab) })
    }
}
