package com.example.valcheck

import androidx.compose.ui.graphics.Color

private data class ValPalette(
    val primary: Color,
    val background: Color,
    val surface: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val accent: Color,
    val success: Color,
    val chatBubble: Color
)
