/*
 * Builds parts of a loadout editor screen: a composable that draws one spray slot at a point on a
 * circle, lazy grid and list builders for skins and buddies, and small handlers that write into
 * MutableState holders passed in by the caller. The state objects are shared, so a write from a
 * handler or list item is seen by every composable reading the same holder. When confirmed, the
 * current skin, level, chroma and buddy are read from those holders and passed to a callback as
 * ids.
 */
package com.example.valcheck

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import kotlin.math.cos
import kotlin.math.sin

// Places a spray slot on a circle around the center of the box, at the given angle (degrees) and radius (dp).
@Composable
fun BoxScope.SpraySlot(angle: Float, radius: Float, sprayId: String?, imageUrls: Map<String, String>, onClick: () -> Unit) {
    val centerModifier = Modifier.align(Alignment.Center)

    // For radius 100 and angle 90 the offsets come out as about 0dp and 100dp, which puts the slot
    // straight below center, since y grows downward in Compose; angle 0 gives 100dp to the right.
    val radians = Math.toRadians(angle.toDouble())
    val offsetX = (radius * cos(radians)).dp
    val offsetY = (radius * sin(radians)).dp

    Box(modifier = centerModifier.offset(x = offsetX, y = offsetY)) {
        // The spray id is lowercased before the map lookup. A null id or a missing key leaves
        // displayUrl null, and the slot then shows the add icon instead of an image.
        val displayUrl = sprayId?.let { imageUrls[it.lowercase()] }
            ?.let { url ->
                if (url.contains(TextResolver.resolve("", "")) &&
                    sprayId?.lowercase() != TextResolver.resolve("", "")
                ) {
                    url.replace(TextResolver.resolve("", ""), TextResolver.resolve("", ""))
                } else {
                    url
                }
            }

        // The 60dp clickable box is the tap target for both the image and the placeholder icon, so
        // an empty slot can be tapped as well.
        Box(
            modifier = Modifier
                .size(60.dp)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            if (displayUrl != null) {
                AsyncImage(
                    model = displayUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Fit
                )
            } else {
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = Color.LightGray.copy(alpha = 0.5f)
                )
            }
        }
    }
}

/**
 * Clears the chosen buddy and closes the buddy picker in a single call.
 */
private fun clearBuddyAndClosePicker(selectedBuddy: MutableState<BuddyItem?>, buddyPickerOpen: MutableState<Boolean>) {
    selectedBuddy.value = null
    buddyPickerOpen.value = false
}

private fun LazyGridScope.skinGrid(
    skins: List<SkinItem>,
    chromas: List<SkinChroma>,
    inventory: InventoryItem,
    selectedSkin: MutableState<SkinItem>,
    skinPickerOpen: MutableState<Boolean>
) {
    // Every cell receives the same state holders, so a choice made in any cell updates the
    // selection for the whole grid.
    items(skins) { skin ->
        SkinGridCell(skin, chromas, inventory, selectedSkin, skinPickerOpen)
    }
}

private fun openPicker(pickerOpen: MutableState<Boolean>) {
    pickerOpen.value = true
}

private fun selectChroma(chroma: SkinChroma, selectedChroma: MutableState<SkinChroma>) {
    selectedChroma.value = chroma
}

private fun selectLevel(level: SkinLevel, selectedLevel: MutableState<SkinLevel>) {
    selectedLevel.value = level
}

private fun LazyListScope.buddyList(inventory: InventoryItem, selectedBuddy: MutableState<BuddyItem?>) {
    items(inventory.buddies) { buddy ->
        BuddyRow(buddy, selectedBuddy)
    }
}

// Hands the current selection to the caller; the buddy fields stay null when no buddy is picked.
private fun applyLoadout(
    onApply: (String, String, String, String?, String?) -> Unit,
    selectedSkin: MutableState<SkinItem>,
    selectedLevel: MutableState<SkinLevel>,
    selectedChroma: MutableState<SkinChroma>,
    selectedBuddy: MutableState<BuddyItem?>
) {
    val skinId = selectedSkin.value.id
    val levelId = selectedLevel.value.id
    val chromaId = selectedChroma.value.id
    val buddyId = selectedBuddy.value?.id
    // All five arguments are positional and the first three are strings, so the callback must read
    // them in this order: skin, level, chroma, buddy id, buddy instance id.
    onApply(skinId, levelId, chromaId, buddyId, selectedBuddy.value?.instanceId)
}

// The skin picker's handlers are the helpers above under the names the picker calls them by
fun onBuddyRowClick(buddyPickerOpen: MutableState<Boolean>) = openPicker(buddyPickerOpen)

fun onSearchTextChange(query: MutableState<String>, text: String) = setFilterText(query, text)

/**
 * Despite the name, this clears the selected buddy and closes the buddy picker.
 */
fun onSearchButtonClick(selectedBuddy: MutableState<BuddyItem?>, buddyPickerOpen: MutableState<Boolean>) =
    clearBuddyAndClosePicker(selectedBuddy, buddyPickerOpen)

fun onChromaClick(chroma: SkinChroma, selectedChroma: MutableState<SkinChroma>) = selectChroma(chroma, selectedChroma)

fun onLevelClick(level: SkinLevel, selectedLevel: MutableState<SkinLevel>) = selectLevel(level, selectedLevel)

/**
 * Values are read from the holders at click time, so the callback gets whatever is selected at
 * that moment.
 */
fun onConfirmClick(
    onConfirm: (String, String, String, String?, String?) -> Unit,
    selectedSkin: MutableState<SkinItem>,
    selectedLevel: MutableState<SkinLevel>,
    selectedChroma: MutableState<SkinChroma>,
    selectedBuddy: MutableState<BuddyItem?>
) = applyLoadout(onConfirm, selectedSkin, selectedLevel, selectedChroma, selectedBuddy)

// The weapon's skins in the picker's list
fun skinRowItems(inventory: InventoryItem, selectedSkin: MutableState<SkinItem>, scope: LazyListScope) {
    // Creates one item per skin index; each item builds its content from the full skin list and
    // the shared selection, then runs it with the item scope, index and current composer.
    scope.items(inventory.skins.size) { index -> SkinListItem(inventory.skins, selectedSkin)(this, index, currentComposer, 0) }
}

/**
 * When called during composition, reading the value subscribes the caller to later changes of the
 * selected skin.
 */
internal fun getSelectedSkin(selectedSkin: MutableState<SkinItem>): SkinItem = selectedSkin.value

// The buddies found by the picker's search; picking one puts it on and closes the search
fun buddyGridItems(
    buddies: List<BuddyItem>,
    saved: List<SavedLoadout>,
    inventory: InventoryItem,
    selectedBuddy: MutableState<BuddyItem?>,
    buddyPickerOpen: MutableState<Boolean>,
    scope: LazyGridScope
) {
    @Suppress("UNCHECKED_CAST")
    val guns = saved.filterIsInstance<Map<*, *>>() as List<Map<String, Any?>>
    // Bundles the inventory's name, uuid and skins into one WeaponCategory that every buddy item
    // shares.
    val weapon = WeaponCategory(inventory.name, inventory.uuid, inventory.skins)
    // Creates one grid item per buddy index, each built from the full buddy list and the shared
    // buddy state.
    scope.items(buddies.size) { index ->
        BuddyListItem(buddies, guns, weapon, selectedBuddy, buddyPickerOpen)(this, index, currentComposer, 0)
    }
}
