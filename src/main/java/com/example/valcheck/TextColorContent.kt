package com.example.valcheck

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object TextColorContent {
    @Composable
    fun LazyGridItemScope.render() {
        val op1 = TextResolver.resolve("", "")
        val op2 = MaterialTheme.typography.bodyMedium
        val op3 = Text(text = op1, color = ThemeColors.onSurface, style = op2)
    }
}
