/*
 * Renders a 24 dp star icon for a favourite flag. It shows a filled gold star when the flag is
 * set, and otherwise an outlined white star at 30% opacity.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Composable for favorite icon
 */
class FavoriteIconContent(
    private val isFavorite: Boolean
) {
    @Composable
    fun renderFavoriteIcon() {
        // The flag is fixed at construction, so showing a changed state needs a new instance built
        // with the new value.
        Icon(
            imageVector = if (isFavorite) Icons.Filled.Star else Icons.Outlined.StarBorder,
            contentDescription = TextResolver.resolve("", ""),
            modifier = Modifier.size(24.dp),
            tint = if (isFavorite) Color(0xFFFFCE44) else Color.White.copy(
                alpha = 0.3f
            )
        )
    }
}
