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

object SkinDetailsUi {
    // The skin equipped on this weapon in the loadout, or null
    fun equipState(item: InventoryItem, currentLoadout: Map<String, Any?>): SkinItem? {
        val entry = (currentLoadout[TextResolver.resolve("", "")] as? List<*>)?.filterIsInstance<Map<*, *>>()
            ?.find { (it[TextResolver.resolve("", "")] as? String)?.lowercase(Locale.ROOT) == item.uuid.lowercase(Locale.ROOT) }
        val skinUuid = entry?.get(TextResolver.resolve("", "")) as? String
        return item.skins.find { it.uuid.equals(skinUuid, ignoreCase = true) }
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
