package com.example.valcheck

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

object TextSecondaryContent {
    @Composable
    fun LazyGridItemScope.render() {
        val op1 = TextResolver.resolve("", "")
        val op2 = Text(text = op1, color = ThemeColors.surface, fontSize = 14.sp)
    }
}
