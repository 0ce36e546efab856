package com.example.valcheck

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

/** Grid item content for the server multi-select dropdown. */
internal class SelectedServersContent(
    private val selectedServers: SnapshotStateList<String>,
) {

    @Composable
    fun LazyGridItemScope.renderContent() {
        SelectionDropdown(
            label = TextResolver.resolve("", ""),
            items = serverMap.keys.toList(),
            selectedItems = selectedServers,
            itemLabels = serverMap,
        )
    }
}
