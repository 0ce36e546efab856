package com.example.valcheck

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

/** Grid item content for the Game Mode selection dropdown. */
internal class SelectedModesContent(
    private val selectedModes: SnapshotStateList<String>
) {

    @Composable
    fun LazyGridItemScope.renderContent() {
        SelectionDropdown(
            label = TextResolver.resolve("", ""),
            items = gameModes,
            selectedItems = selectedModes,
        )
    }
}
