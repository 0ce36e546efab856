/*
 * Tab-row title that shows titleText uppercased, passing Ellipsis overflow and a line limit of 1.
 * It is colored surface when titleText equals the string from TextResolver and outline otherwise.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.style.TextOverflow
import com.example.valcheck.ComposeCompat.ComposerKt
import com.example.valcheck.ComposeCompat.TextKt

class UppercaseTitle(private val titleText: String) : (RowScope, Composer, Int) -> Unit {

    override fun invoke(`$this$TabRow`: RowScope, `$composer`: Composer, `$changed`: Int) {
        TextResolver.resolve("", "")
        // Skips only when bit 0 is clear, bit 4 is set and the composer reports skipping;
        // otherwise the title is redrawn.
        if ((`$changed` and 0x11) == 16 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                301029148,
                `$changed`,
                -1,
                TextResolver.resolve("", ""),
            )
        }
        TextKt.Text(
            titleText.uppercase(), null,
            if (titleText == TextResolver.resolve("", "")) ThemeColors.surface else ThemeColors.outline, 0L, null, null,
            null, 0L, null, null, 0L, TextOverflow.Ellipsis, false, 1, 0, null, null, `$composer`, 0, 3120, 120826,
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
