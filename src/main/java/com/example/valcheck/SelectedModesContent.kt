/*
 * Renders a lazy list item holding a multi-select dropdown over gameModes, bound to the caller's
 * selectedModes list.
 */
package com.example.valcheck

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/** Grid item content for the Game Mode selection dropdown. */
internal class SelectedModesContent(
    private val selectedModes: SnapshotStateList<String>
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = runComposable(scope, composer, changed) { it.renderContent() }

    @Composable
    fun LazyItemScope.renderContent() {
        // selectedModes goes in as the same SnapshotStateList instance rather than a copy, so the
        // owner and the dropdown work on one shared list.
        SelectionDropdown(
            label = TextResolver.resolve("", ""),
            items = gameModes,
            selectedItems = selectedModes,
        )
    }
}
