/*
 * Draws one mode button for the entry at itemIndex. The entry's value is the label, and the button
 * is selected when its key equals getSelectedMode(selectedMode).
 */
package com.example.valcheck

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import java.util.Locale

class ModeItem(
    private val items: List<Map.Entry<String, String>>,
    private val selectedMode: MutableState<String>
) {
    @Composable
    fun LazyItemScope.Content(itemIndex: Int) {
        val tr = TextResolver.resolve("", "")
        val entry = items[itemIndex]
        val key = entry.key
        // Locale.ROOT makes the casing the same on every device locale.
        val label = entry.value.uppercase(Locale.ROOT)
        val tr1 = TextResolver.resolve("", "")
        val isSelected = (key == getSelectedMode(selectedMode))
        val tr2 = TextResolver.resolve("", "")
        // Keyed on key so each item keeps one click action across recompositions.
        val onClick = remember(key) { SelectModeAction(key, selectedMode) }
        ModeButton(
            label = label,
            isSelected = isSelected,
            onClick = onClick
        )
    }
}
