/*
 * Shows the TextResolver.resolve string in the theme's bodyMedium style. ThemeColors.onSurface is
 * passed as the color, which takes precedence over any color the style carries.
 */
package com.example.valcheck

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object TextColorContent {
    @Composable
    fun LazyGridItemScope.render() {
        val text = TextResolver.resolve("", "")
        val style = MaterialTheme.typography.bodyMedium
        Text(text = text, color = ThemeColors.onSurface, style = style)
    }
}
