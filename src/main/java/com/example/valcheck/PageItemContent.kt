/*
 * Renders a grid item with a small label between two thin horizontal lines, all in
 * half-transparent ThemeColors.surface. Each line is transparent at its outer end and reaches that
 * half-transparent color next to the label. The two lines share whatever width the label leaves
 * over.
 */
package com.example.valcheck

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object PageItemContent {
    @Composable
    fun LazyGridItemScope.render() {
        // fillMaxWidth gives the weighted lines room to grow, and CenterVertically lines up the
        // 1dp lines with the middle of the text.
        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            // Line fading in towards the label
            Box(
                modifier = Modifier.weight(weight = 1f).height(1.dp).background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(Color.Transparent, ThemeColors.surface.copy(alpha = 0.5f))
                    )
                )
            )
            // The label and its 16dp side paddings are measured first, and the two weight-1 lines
            // split the rest equally. For example, a 360dp row minus a 60dp label and 32dp of
            // padding leaves 134dp for each line.
            val label = TextResolver.resolve("", "")
            Text(
                text = label,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = ThemeColors.surface.copy(alpha = 0.5f),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
            // Line fading out after the label
            Box(
                modifier = Modifier.weight(weight = 1f).height(1.dp).background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(ThemeColors.surface.copy(alpha = 0.5f), Color.Transparent)
                    )
                )
            )
        }
    }
}
