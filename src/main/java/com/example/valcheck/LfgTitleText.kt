/*
 * Renders the held LfgProfile's rank as a small bold Text on a fixed color with tight padding. The
 * class is the composable lambda itself, and invoke receives the composer and its change flags.
 * When the flags report no change and the composer is skipping, the group is skipped. Otherwise
 * the Text is emitted, with trace events around it while tracing runs.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.valcheck.ComposeCompat.ComposerKt
import com.example.valcheck.ComposeCompat.TextKt

internal class LfgTitleText(
    private val lfg: LfgProfile
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        TextResolver.resolve("", "")
        // The low two bits equal 2 only when the caller reports no change, which allows skipping
        // if the composer agrees.
        val compositionValid = (flags and 0x3) == 0x2
        if (!compositionValid || !composer.skipping) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1590466688, flags, -1, TextResolver.resolve("", ""))
            }
            val rankText = lfg.rank
            // The color comes from a fixed ARGB long literal instead of a named theme color.
            val textColor = Color(0xFFFFCE00L)
            val fontWeight = FontWeight.Bold
            // The first value pads left and right by 6 dp, the second pads top and bottom by 2 dp.
            val textModifier = Modifier.padding(
                6.0f.dp,
                2.0f.dp
            )
            // Unlike the subtitle, this call sets a size and a weight and leaves the font style
            // null.
            TextKt.Text(
                rankText,
                textModifier,
                textColor,
                11.sp,
                null,
                fontWeight,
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
                200112,
                0,
                131024
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // Reuses the earlier output when nothing changed.
            composer.skipToGroupEnd()
        }
    }
}
