/*
 * Renders one lazy-list item: a bold caption above a disabled, read-only outlined text field
 * showing the rank string given at construction. The value is fixed per instance, since nothing
 * here edits or stores input.
 */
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
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * translatedRank is the only value displayed, and it is a private val, so showing a different rank
 * takes a new instance.
 */
internal class RankTextLambda(
    private val translatedRank: String
) : (LazyItemScope, Composer, Int) -> Unit {

    @Composable
    private fun RankText(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope) {

        Text(TextResolver.resolve("", ""), color = onSurfaceColor, fontSize = 12.sp, fontWeight = FontWeight.Bold)

        val fieldModifier = Modifier.fillMaxWidth()
        // With enabled = false, the field draws with its disabled colors: yellow text, a black
        // container at 30% alpha and a gray border at 50% alpha.
        val fieldColors = OutlinedTextFieldDefaults.colors(
            disabledTextColor = Color(0xFFFFCE00),
            disabledContainerColor = Color.Black.copy(alpha = 0.3f),
            disabledBorderColor = Color.Gray.copy(alpha = 0.5f)
        )

        // Read-only display; input is ignored
        OutlinedTextField(
            value = translatedRank,
            onValueChange = {},
            modifier = fieldModifier,
            enabled = false,
            readOnly = true,
            colors = fieldColors
        )
    }

    /**
     * Forwards the scope, composer and change flags to runComposable, passing RankText as the body
     * to compose.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = runComposable(scope, composer, changed) {
        RankText(scope)
    }
}
