/*
 * Builds the pieces of the skin picker: a skin card outlined when selected, a grid cell that picks
 * a skin and closes the grid, a buddy row that picks a buddy, and the picker's labels. Selection
 * lives in Compose states the caller owns. The cell and the row write to those states when
 * clicked.
 */
package com.example.valcheck

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

// One skin of the picker's lists, outlined while it is the selected one
@Composable
fun renderItemCard(skin: SkinItem, isSelected: Boolean, onClick: () -> Unit) {
    // The shape is clipped before the border and background so both follow the rounded corners.
    // clickable comes before padding, so the padding is part of the click area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, if (isSelected) ThemeColors.accent else Color.Transparent, RoundedCornerShape(8.dp))
            .background(AppSurface)
            .clickable(onClick = onClick)
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A fixed 48dp height with Fit keeps every card the same height whatever the icon's shape.
        AsyncImage(
            model = skin.displayIcon,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(48.dp),
            contentScale = ContentScale.Fit
        )
        Text(skin.name, color = TextPrimary, fontSize = 11.sp, fontWeight = FontWeight.Bold, maxLines = 1)
    }
}

/**
 * Runs the composable card under an explicitly given composer and change flags, for callers that
 * hold those.
 */
@JvmName("renderItemCardOf")
fun renderItemCard(skin: SkinItem, isSelected: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) =
    runComposable(Unit, composer, changed) { renderItemCard(skin, isSelected, onClick) }

// One skin of the skin grid: picking it selects the skin and closes the grid
@Composable
fun SkinGridCell(
    skin: SkinItem,
    chromas: List<SkinChroma>,
    inventory: InventoryItem,
    selectedSkin: MutableState<SkinItem>,
    skinPickerOpen: MutableState<Boolean>
) {
    // A skin is selected when the uuids are equal, compared with case.
    renderItemCard(skin, skin.uuid == selectedSkin.value.uuid) {
        selectedSkin.value = skin
        skinPickerOpen.value = false
    }
}

// One buddy of the buddy list: picking it selects the buddy
@Composable
fun BuddyRow(buddy: BuddyItem, selectedBuddy: MutableState<BuddyItem?>) {
    // The selected row gets a 20%-alpha accent tint. Clicking the selected row again keeps it
    // selected, as there is no deselect.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(if (selectedBuddy.value?.uuid == buddy.uuid) ThemeColors.accent.copy(alpha = 0.2f) else Color.Transparent)
            .clickable { selectedBuddy.value = buddy }
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(model = buddy.displayIcon, contentDescription = null, modifier = Modifier.size(40.dp))
        Text(buddy.name, color = TextPrimary, fontSize = 12.sp)
    }
}

// A loadout entry the buddy search is given; the search reads nothing from it
typealias SavedLoadout = Any?

// The labels of the skin picker
object SkinPickerContent {
    // Each label resolves its text when composed, not once when the object is built.
    val searchPlaceholder: @Composable () -> Unit = { Text(TextResolver.resolve("", ""), color = TextSecondary) }
    val searchButtonLabel: @Composable RowScope.() -> Unit = { Text(TextResolver.resolve("", "")) }
    val confirmButtonLabel: @Composable RowScope.() -> Unit = { Text(TextResolver.resolve("", ""), fontWeight = FontWeight.Bold) }
}
