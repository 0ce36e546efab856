/*
 * Writes the picked uuid into a copy of the edited identity map, either as one entry or into the
 * selected slot of a slot list, depending on the shown sheet. It then stores the copy and closes
 * the sheet, even when no sheet matches.
 */
package com.example.valcheck

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * Saves the picked item into the identity map (into the selected spray slot in the
 * spray list mode) and closes the sheet.
 */
class SaveSpraySlotAction(
    private val uuid: String,
    private val editingIdentity: MutableState<Map<String, Any>>,
    private val showIdentitySheet: MutableState<String?>,
    private val selectedSpraySlot: MutableIntState,
) : () -> Unit {

    override fun invoke() {
        saveSpraySlot()
    }

    private fun saveSpraySlot() {
        val map = editingIdentity.getMapState().toMutableMap()
        if (showIdentitySheet.readShownSheet() == TextResolver.resolve("", "")) {
            map[TextResolver.resolve("", "")] = uuid
        } else if (showIdentitySheet.readShownSheet() == TextResolver.resolve("", "")) {
            // A missing or non-list entry starts as four empty slots, and the selected index must
            // fall inside the list.
            val slots = ((map[TextResolver.resolve("", "")] as? List<*>)
                ?: listOf("", "", "", ""))
                .toMutableList()
            slots[selectedSpraySlot.readCounter()] = uuid
            map[TextResolver.resolve("", "")] = slots
        }
        editingIdentity.setMapState(map)
        showIdentitySheet.writeShownSheet(null)
    }
}
