/*
 * Draws one tab per title and marks as selected the tab whose index equals the shared int state.
 * Clicking a tab writes its index into that state, which recomposes the row and moves the
 * selection.
 */
package com.example.valcheck

import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember

class TabsContent(
    private val tabs: List<String>,
    private val selectedTabDelegate: MutableIntState
) : @Composable () -> Unit {
    private fun selectTab(index: Int, selectedTab: MutableIntState) {
        selectedTab.intValue = index
    }

    @Composable
    fun renderTabs() {
        for ((index, title) in tabs.withIndex()) {
            val selected = selectedTabDelegate.intValue == index
            // Keying remember on index keeps one click lambda per tab across recompositions.
            val onClick = remember(index) { { selectTab(index, selectedTabDelegate) } }
            Tab(
                selected = selected,
                onClick = onClick,
                text = TitleTextContent(title)
            )
        }
    }

    @Composable
    override fun invoke() {
        renderTabs()
    }
}
