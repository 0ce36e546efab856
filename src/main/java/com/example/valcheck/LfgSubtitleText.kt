/*
 * Renders the text of the held LfgProfile as one padded, italic, light-gray Text. The class is
 * itself the composable lambda, so the composer calls invoke with its change flags. When those
 * flags report no change and the composer is skipping, the earlier output is kept. Otherwise the
 * text is emitted, inside trace start and end events while tracing is active.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.valcheck.ComposeCompat.ComposerKt
import com.example.valcheck.ComposeCompat.TextKt

internal class LfgSubtitleText(
    private val lfg: LfgProfile
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        TextResolver.resolve("", "")
        // The low two bits equal 2 only when the caller reports no changed input, which is the
        // precondition for skipping; the composer must also be skipping.
        val compositionValid = (flags and 0x3) == 0x2
        if (!compositionValid || !composer.skipping) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1257409549, flags, -1, TextResolver.resolve("", ""))
            }
            val bodyText = lfg.text
            val textColor = Color.LightGray
            val fontSize = 13.sp
            val fontStyle = FontStyle.Italic
            // A single value gives 10 dp of padding on all four sides.
            val textModifier = Modifier.padding(
                10.0f.dp
            )
            // The arguments are positional, so their order must match TextKt.Text; only the text,
            // modifier, color, size and style are set, and the rest stay zero or null.
            TextKt.Text(
                bodyText,
                textModifier,
                textColor,
                fontSize,
                fontStyle,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                3504,
                0,
                131040
            )
            // Closes the trace event opened above, and is guarded by the same check so the two
            // stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // Keeps this group's earlier output without recomposing it.
            composer.skipToGroupEnd()
        }
    }
}
