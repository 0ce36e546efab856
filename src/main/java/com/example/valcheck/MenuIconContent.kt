/*
 * Draws the filled Menu icon tinted with ThemeColors.outline; the null content description marks
 * it as decorative, so accessibility services skip it.
 */
package com.example.valcheck

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object MenuIconContent {
    @Composable
    fun render() {
        Icon(imageVector = Icons.Default.Menu, contentDescription = null, tint = ThemeColors.outline)
    }
}
