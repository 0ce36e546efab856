/*
 * Adds one clickable grid cell per emoji string to a lazy grid and passes the tapped emoji to the
 * callback.
 */
package com.example.valcheck

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

fun LazyGridScope.EmojiPickerItem(
    items: List<String>,
    onEmojiSelected: (String) -> Unit
) {
    // No key is given, so cells are keyed by their position in the list.
    items(items) { emoji ->
        Box(
            modifier = Modifier
                .clickable { onEmojiSelected(emoji) }
                .padding(8.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(text = emoji, fontSize = 24.sp)
        }
    }
}
