package com.example.valcheck

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object TextBoldContent {
    @Composable
    fun RowScope.render() {
        val op1 = TextResolver.resolve("", "")
        val op2 = Text(
            text = op1,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 1.sp,
            color = ThemeColors.tertiary
        )
    }
}
