/*
 * Draws one selected input chip per entry of selectedList inside a flow row, followed by a
 * trailing "+" chip. Each label comes from displayMap when a mapping exists. Tapping a chip
 * removes that entry from the shared list, and tapping "+" sets expanded to true.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.InputChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class SelectedChipsContent(
    private val selectedList: MutableList<String>,
    private val displayMap: Map<String, String>?,
    private val expanded: MutableState<Boolean>
) {
    @Composable
    fun FlowRowScope.renderChips() {
        // If displayMap is null or has no key for the item, the raw item string is shown as the
        // label instead.
        selectedList.forEach { item ->
            val label = displayMap?.get(item) ?: item
            // Tapping removes the first entry equal to item from selectedList.
            InputChip(
                selected = true,
                onClick = { selectedList.remove(item) },
                label = { ChipLabelContent(label).renderLabel() },
                colors = InputChipDefaults.inputChipColors(selectedContainerColor = Color(0xFF16E5B4))
            )
        }
        // This chip only sets expanded to true and never sets it back to false.
        InputChip(selected = false, onClick = { expanded.value = true }, label = { Text("+") })
    }
}
