/*
 * Lazy-list item content that draws the emoji name at an index as a remote PNG in a rounded,
 * dimmed tile. A click reports the name wrapped in colons, and invoke just forwards the index,
 * ignoring the scope.
 */
package com.example.valcheck

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

class EmojiItem(
        private val items: List<String>,
        private val onSelected: (String) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    fun renderEmoji(index: Int) {
        // The index must lie within items, or this throws during composition.
        val emoji = items[index]
        // The outer 4 dp padding spaces tiles outside the clipped, clickable area, while the inner
        // 8 dp sits inside it and enlarges the touch target.
        Box(modifier = Modifier.padding(4.dp).clip(RoundedCornerShape(8.dp)).background(Color.Black.copy(alpha = 0.2f)).clickable { onSelected(":$emoji:") }.padding(8.dp), contentAlignment = Alignment.Center) {
            // A null description marks the image as decorative to accessibility services.
            AsyncImage(model = "https://assets.example/static/emojis/${emoji}.png", contentDescription = null, modifier = Modifier.size(40.dp))
        }
    }

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        renderEmoji(index)
    }
}
