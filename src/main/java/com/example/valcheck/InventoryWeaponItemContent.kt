/*
 * Draws the loadout-grid cell at a given index: it finds the skin the loadout puts on that weapon
 * and gives the weapon card a select action built on the shared selection and sheet states.
 */
package com.example.valcheck

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class InventoryWeaponItemContent(
    private val items: List<InventoryItem>,
    private val currentLoadout: Map<String, Any?>,
    private val isPro: Boolean,
    private val selectedWeapon: MutableState<InventoryItem?>,
    private val showSheet: MutableState<Boolean>
) {
    @Composable
    fun item(index: Int) {
        TextResolver.resolve("", "")
        val item = items[index]
        TextResolver.resolve("", "")
        val equipState = SkinDetailsUi.equipState(item, currentLoadout)
        val isProUser = isPro
        TextResolver.resolve("", "")
        // Keyed on the item, so a cell keeps the same action object until its item changes.
        val onSelect = remember(item) {
            SelectWeaponAction(item, selectedWeapon, showSheet)
        }

        SkinDetailsUi.WeaponCard(item, equipState, isProUser, onSelect)
    }
}
