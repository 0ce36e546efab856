/*
 * Draws two tabs over one shared int state: each tab shows as selected while the state holds its
 * index, 0 or 1, and writes that index when tapped.
 */
package com.example.valcheck

import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

// The two tabs of the identity sheet in card mode (cards / badges).
@Composable
fun SheetTabs(sheetTab: MutableIntState) {
    TextResolver.resolve("", "")
    Tab(selected = sheetTab.intValue == 0, onClick = { sheetTab.selectFirstTab() }, text = ComposableSingletons3.cardsTabLabel)
    TextResolver.resolve("", "")
    Tab(selected = sheetTab.intValue == 1, onClick = { sheetTab.selectSecondTab() }, text = ComposableSingletons3.badgesTabLabel)
}

private fun MutableIntState.selectFirstTab() {
    this.intValue = 0
}

private fun MutableIntState.selectSecondTab() {
    this.intValue = 1
}
