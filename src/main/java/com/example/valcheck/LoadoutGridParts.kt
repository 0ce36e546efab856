package com.example.valcheck

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import java.util.Locale

// The weapon cells of the loadout grid
fun loadoutGridContent(
    items: List<InventoryItem>,
    currentLoadout: Map<String, Any?>,
    isReadOnly: Boolean,
    selectedWeapon: MutableState<InventoryItem?>,
    showSheet: MutableState<Boolean>,
    scope: LazyGridScope
) {
    val content = InventoryWeaponItemContent(items, currentLoadout, isReadOnly, selectedWeapon, showSheet)
    scope.items(items.size) { index -> content.item(index) }
}

// The loadout entry of this weapon, or null
fun findMatchingEntry(weapon: WeaponCategory, loadout: Map<String, Any?>?): Map<*, *>? =
    (loadout?.get(TextResolver.resolve("", "")) as? List<*>)?.filterIsInstance<Map<*, *>>()
        ?.find { (it[TextResolver.resolve("", "")] as? String)?.lowercase(Locale.ROOT) == weapon.uuid.lowercase(Locale.ROOT) }

// A weapon category's cell of the loadout grid: the weapon card with the skin its loadout entry puts on
fun renderWeaponInfo(weapon: WeaponCategory, equipping: Any?, showEdit: Boolean, onSelect: () -> Unit, composer: Composer, changed: Int) =
    runComposable(Unit, composer, changed) {
        SkinDetailsUi.WeaponCard(InventoryItem(weapon.uuid, weapon.name, "", weapon.skins), SkinDetailsUi.equippedSkin(weapon.skins, equipping), showEdit, onSelect)
    }

// The status WeaponInfoItemContent checks is the profile's licence: its twin InventoryWeaponItemContent is given isPro there
internal val UserProfile.status: String? get() = license

object SkinDetailsUi {
    // The skin equipped on this weapon in the loadout, or null
    fun equipState(item: InventoryItem, currentLoadout: Map<String, Any?>): SkinItem? =
        equippedSkin(item.skins, findMatchingEntry(WeaponCategory(item.name, item.uuid, item.skins), currentLoadout))

    // The skin a loadout entry puts on, among the weapon's skins
    fun equippedSkin(skins: List<SkinItem>, entry: Any?): SkinItem? {
        val skinUuid = (entry as? Map<*, *>)?.get(TextResolver.resolve("", "")) as? String
        return skins.find { it.uuid.equals(skinUuid, ignoreCase = true) }
    }

    // One weapon of the grid with its equipped skin; a read-only grid opens no picker
    @Composable
    fun WeaponCard(item: InventoryItem, equipState: SkinItem?, isReadOnly: Boolean, onClick: () -> Unit) {
        Card(
            modifier = Modifier.fillMaxWidth().clickable(enabled = !isReadOnly, onClick = onClick),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = AppSurface)
        ) {
            Column(modifier = Modifier.padding(8.dp)) {
                AsyncImage(
                    model = equipState?.displayIcon ?: item.skins.firstOrNull()?.displayIcon,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().height(60.dp),
                    contentScale = ContentScale.Fit
                )
                Text(item.name.uppercase(Locale.ROOT), color = TextPrimary, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                Text(equipState?.name ?: "", color = TextSecondary, fontSize = 10.sp, maxLines = 1)
            }
        }
    }
}
