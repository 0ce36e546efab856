package com.example.valcheck

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.padding
import com.example.valcheck.ComposeCompat.TextKt as t2_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight as r_2

class LevelTextContent(
    private val level: Int,
) {
    @Composable
    fun drawLevel() {
        t2_2.b(
            level.toString(),
            Modifier.padding(6.dp, 1.dp),
            Color.White,
            10.sp,
            null,
            r_2.Black,
        )
    }
}
