/*
 * Renders a lazy list item with a multi-select dropdown of servers, where serverMap's keys are the
 * selectable values and the same map supplies their labels.
 */
package com.example.valcheck

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/** Grid item content for the server multi-select dropdown. */
internal class SelectedServersContent(
    private val selectedServers: SnapshotStateList<String>,
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = runComposable(scope, composer, changed) { it.renderContent() }

    @Composable
    fun LazyItemScope.renderContent() {
        // keys.toList() builds a fresh list in the map's iteration order on every composition;
        // selectedServers is passed as the caller's own list.
        SelectionDropdown(
            label = TextResolver.resolve("", ""),
            items = serverMap.keys.toList(),
            selectedItems = selectedServers,
            itemLabels = serverMap,
        )
    }
}
