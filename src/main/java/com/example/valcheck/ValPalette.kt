/*
 * A named set of eight Compose colors; every field must be passed, since none has a default.
 */
package com.example.valcheck

import androidx.compose.ui.graphics.Color

data class ValPalette(
    val primary: Color,
    val background: Color,
    val surface: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val secondary: Color,
    val success: Color,
    val border: Color
)
