package com.example.valcheck

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

/** Grid item content for the Secondary Roles dropdown. */
internal class SelectedSecRolesContent(
    private val selectedSecRoles: SnapshotStateList<String>
) {

    @Composable
    fun LazyGridItemScope.renderContent() {
        SelectionDropdown(
            label = TextResolver.resolve("", ""),
            items = roles,
            selectedItems = selectedSecRoles,
        )
    }
}
