/*
 * Shows the TextResolver.resolve string at 12sp in medium weight, with 1sp letter spacing and the
 * ThemeColors.tertiary color. The RowScope receiver means it can only be called within a Row's
 * content.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object TextBoldContent {
    @Composable
    fun RowScope.render() {
        val text = TextResolver.resolve("", "")
        Text(
            text = text,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 1.sp,
            color = ThemeColors.tertiary
        )
    }
}
