/*
 * Draws a description string as a grid item: small bold text with slight letter spacing, a faded
 * outline colour, and more vertical than horizontal padding.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private class DescriptionTextLambda(
    private val description: String,
) {
    @Composable
    fun invoke(scope: LazyGridItemScope) {
        // The theme's outline colour at 60% opacity; copy returns a new colour and leaves
        // AppTheme.outline unchanged.
        val color = AppTheme.outline.copy(alpha = 0.6f)
        val fontSize = 10.sp
        val fontWeight = FontWeight.Bold
        val letterSpacing = 0.5.sp
        val modifier = Modifier.padding(horizontal = 4.dp, vertical = 12.dp)
        Text(
            text = description,
            modifier = modifier,
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            letterSpacing = letterSpacing,
        )
    }
}
