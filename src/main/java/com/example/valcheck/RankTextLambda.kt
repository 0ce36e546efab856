package com.example.valcheck

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class RankTextLambda(
    private val translatedRank: String
) : (LazyGridItemScope, Composer, Int) -> Unit {

    @Composable
    private fun RankText(@Suppress("UNUSED_PARAMETER") e: LazyGridItemScope) {

        Text(TextResolver.resolve("", ""), color = onSurfaceColor, fontSize = 12.sp, fontWeight = FontWeight.Bold)

        val m = Modifier.fillMaxWidth()
        val c = OutlinedTextFieldDefaults.colors(
            disabledTextColor = Color(0xFFFFCE00),
            disabledContainerColor = Color.Black.copy(alpha = 0.3f),
            disabledBorderColor = Color.Gray.copy(alpha = 0.5f)
        )

        // Read-only display; input is ignored
        OutlinedTextField(
            value = translatedRank,
            onValueChange = {},
            modifier = m,
            enabled = false,
            readOnly = true,
            colors = c
        )
    }

    override fun invoke(p1: LazyGridItemScope, p2: Composer, p3: Int) =
        RankText(p1)
}
