/*
 * Shows the owned weapons as a two-column grid and, once a weapon is picked, a bottom sheet with
 * its skin picker. The grid cells and the sheet share two remembered states: the selected weapon
 * and whether the sheet shows. Equipping in the sheet calls onEquip with the weapon's id first and
 * then hides the sheet. The small functions at the end read or write single Compose states.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.Locale

@Composable
private fun renderSharePanel(set: WeaponSet, isLoadingShare: Boolean, onEdit: () -> Unit, onApply: () -> Unit, onShare: () -> Unit, onDelete: () -> Unit) {
    SharePanel(
        set = set,
        isLoadingShare = isLoadingShare,
        onEdit = onEdit,
        onApply = onApply,
        onShare = onShare,
        onDelete = onDelete
    )
}



@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun renderLoadout(itemsList: List<InventoryItem>, buddies: List<BuddyItem>, currentLoadout: Map<String, Any?>, isReadOnly: Boolean, onEquip: (String, String, String, String, String?, String?) -> Unit) {
    // Both states live across recompositions and are passed to every grid cell.
    val selectedWeapon = remember { mutableStateOf<InventoryItem?>(null) }
    val showSheet = remember { mutableStateOf(false) }

    // With no items, only a message is shown and the function returns, so no sheet can open.
    if (itemsList.isEmpty()) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Text(text = TextResolver.resolve("", ""), color = ThemeColors.surface)
        }
        return
    }

    LazyVerticalGrid(columns = GridCells.Fixed(2), contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        loadoutGridContent(itemsList, currentLoadout, isReadOnly, selectedWeapon, showSheet, this)
    }

    // The sheet needs both the sheet flag and a selected weapon. A set flag with no weapon shows
    // nothing.
    if (readFlag(showSheet)) {
        val item = readSelectedItem(selectedWeapon)
        if (item != null) {
            val sheetState = androidx.compose.material3.rememberModalBottomSheetState(skipPartiallyExpanded = true)
            // Dismissing calls resetFlag on the sheet flag only. The selected weapon stays set.
            ModalBottomSheet(onDismissRequest = { resetFlag(showSheet) }, sheetState = sheetState, containerColor = ThemeColors.primary) {
                val gunEntries = currentLoadout[TextResolver.resolve("", "")] as? List<*>
                // This is the weapon's entry among the loadout's gun entries, matched on its uuid
                // without regard to case. Every element must be a map, because the cast throws
                // otherwise.
                val currentOverride = gunEntries?.find { ((it as Map<*, *>)[TextResolver.resolve("", "")] as? String)?.lowercase(Locale.ROOT) == (getSelectedWeapon(selectedWeapon))!!.uuid.lowercase(Locale.ROOT) } as? Map<*, *>
                // The buddy id is read under one key, falling back to a second key when the first
                // is missing or not a string.
                val currentBuddyId = (currentOverride?.get(TextResolver.resolve("", "")) as? String) ?: (currentOverride?.get(TextResolver.resolve("", "")) as? String)

                // The lambda is remembered per onEquip, yet it reads the selected weapon when
                // called, so a newer selection is still used. After onEquip it calls
                // setFlag(showSheet, false).
                val onEquipLambda = remember(onEquip) { { skinUuid: String, levelUuid: String, chromaUuid: String, buddyUuid: String?, buddyLevelUuid: String? -> onEquip((getSelectedWeapon(selectedWeapon))!!.uuid, skinUuid, levelUuid, chromaUuid, buddyUuid, buddyLevelUuid); setFlag(showSheet, false) } }
                renderSkinPicker((getSelectedWeapon(selectedWeapon))!!, buddies, ((currentLoadout[TextResolver.resolve("", "")] as? List<*>) ?: emptyList<Any>()), currentBuddyId, onEquipLambda)
            }
        }
    }
}

private fun readLoadoutState(state: MutableState<Map<String, Any?>>): Map<String, Any?> {
        return state.value
    }
    
fun getLoadoutState(state: MutableState<Map<String, Any?>>): Map<String, Any?> {
        return readLoadoutState(state)
    }
    
private fun writeLoadoutState(state: MutableState<Map<String, Any?>>, value: Map<String, Any?>) {
        state.value = value
    }
    
fun setLoadoutState(state: MutableState<Map<String, Any?>>, value: Map<String, Any?>) {
        writeLoadoutState(state, value)
    }
    
private fun readSelectedItem(state: MutableState<InventoryItem?>): InventoryItem? {
        return state.value
    }
    
private fun readDashboard(state: MutableState<DashboardResponse?>): DashboardResponse? {
        return state.value
    }
    
fun getDashboard(state: MutableState<DashboardResponse?>): DashboardResponse? {
        return readDashboard(state)
    }
