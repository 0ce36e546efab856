/*
 * Shows the TextResolver.resolve string in bold with the ThemeColors.outline color; the RowScope
 * receiver restricts calls to a Row's content.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

object TextBoldFontContent {
    @Composable
    fun RowScope.render() {
        val text = TextResolver.resolve("", "")
        Text(text = text, color = ThemeColors.outline, fontWeight = FontWeight.Bold)
    }
}
