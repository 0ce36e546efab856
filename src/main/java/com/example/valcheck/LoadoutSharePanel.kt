/*
 * Draws the card for one saved weapon set: its upper-cased name, its skin count, and buttons that
 * pass share, edit, apply and delete back to the caller through callbacks. The card keeps no state
 * of its own; only the loading flag changes how it looks. A private helper checks a loaded loadout
 * state for a non-empty item list and a detail map.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// True when the loaded state holds a non-empty list under one key and a map under another.
private fun hasLoadoutData(state: MutableState<Any?>): Boolean {
    // Each lookup reads the state again. The safe casts give null when the key is missing or the
    // value has another type.
    val items = readLoadoutState(state)?.get(TextResolver.resolve("", "")) as? List<*>
    val details = readLoadoutState(state)?.get(TextResolver.resolve("", "")) as? Map<*, *>
    // Both parts are required: an empty list gives false even when the detail map exists, and a
    // missing map gives false even with items.
    return !items.isNullOrEmpty() && details != null
}

@Composable
fun SharePanel(
    set: WeaponSet,
    isLoadingShare: Boolean,
    onEdit: () -> Unit,
    onApply: () -> Unit,
    onShare: () -> Unit,
    onDelete: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFF2A2E35))
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                // Upper-cased with the default locale.
                Text(set.name.uppercase(), fontWeight = FontWeight.Black, color = ThemeColors.outline, fontSize = 16.sp)
                // The count is the size of set.skins.
                Text("${set.skins.size} предметов", color = ThemeColors.surface, fontSize = 12.sp)
            }
            // Share is disabled while its load runs, so a second tap cannot start another one. The
            // same flag switches the icon content.
            IconButton(onClick = onShare, enabled = !isLoadingShare) {
                LoadingIndicatorContent(isLoadingShare)
            }
            IconButton(onClick = onEdit) { Text("ИЗМЕНИТЬ") }
            Button(
                onClick = onApply,
                modifier = Modifier.height(36.dp),
                colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.accent),
                contentPadding = PaddingValues(horizontal = 12.dp)
            ) { Text("ПРИМЕНИТЬ") }
            Spacer(modifier = Modifier.width(8.dp))
            IconButton(onClick = onDelete) { Text("УДАЛИТЬ НАБОР") }
        }
    }
}
