/*
 * Builds a horizontal lazy row of mode buttons from getModeItems(). buildItems turns the map's
 * entries into a list, shares one ModeItem over it and emits one item per entry, spaced 8 dp
 * apart.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

internal class ModeSelector(
    private val selectedMode: MutableState<String>
) {
    @Composable
    fun LazyItemScope.Content() {
        val tr = TextResolver.resolve("", "")
        val horizontalSpacing = Arrangement.spacedBy(8.dp)
        val contentPadding = PaddingValues(vertical = 4.dp)
        // With no keys, this lambda and the selectedMode it captures stay fixed after the first
        // composition.
        val content: LazyListScope.() -> Unit = remember {
            { buildItems(selectedMode) }
        }
        LazyRow(
            contentPadding = contentPadding,
            horizontalArrangement = horizontalSpacing,
            content = content
        )
    }

    private fun LazyListScope.buildItems(selectedMode: MutableState<String>) {
        // Entries become a list so items can look them up by index; their order follows the map's
        // iteration order.
        val modes = getModeItems().entries.toList()
        val modeItem = ModeItem(modes, selectedMode)
        // key = null makes the list key items by position, and each item's content type is
        // NullContentType applied to its entry.
        items(
            count = modes.size,
            key = null,
            contentType = ItemContentTypes(NullContentType, modes)
        ) { index ->
            with(modeItem) { Content(index) }
        }
    }
}
