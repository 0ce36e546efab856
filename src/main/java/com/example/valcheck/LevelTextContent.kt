/*
 * Shows a numeric level as one compact text label; drawLevel turns the stored Int into text with
 * toString, so a negative level keeps its minus sign.
 */
package com.example.valcheck

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.padding
import com.example.valcheck.ComposeCompat.TextKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

class LevelTextContent(
    private val level: Int,
) {
    @Composable
    fun drawLevel() {
        TextKt.Text(
            level.toString(),
            Modifier.padding(6.dp, 1.dp),
            Color.White,
            10.sp,
            null,
            FontWeight.Black,
        )
    }
}
