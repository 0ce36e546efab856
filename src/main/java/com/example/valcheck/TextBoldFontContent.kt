package com.example.valcheck

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

object TextBoldFontContent {
    @Composable
    fun RowScope.render() {
        val op1 = TextResolver.resolve("", "")
        val op2 = Text(text = op1, color = ThemeColors.outline, fontWeight = FontWeight.Bold)
    }
}
