/*
 * Composable label that shows the fixed caption with the title state's current length and the
 * maxChar limit, reading the state each time it runs. For maxChar 20 and a 5-character name it
 * reads "(5/20)" in surface color, and it switches to onSurface once the length reaches 20.
 */
package com.example.valcheck

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.example.valcheck.ComposeCompat.ComposerKt
import com.example.valcheck.ComposeCompat.TextKt

class NameCharCounter(private val maxChar: Int, private val setNameDelegate: MutableState<String>) : (Composer, Int) -> Unit {

    override fun invoke(`$composer`: Composer, `$changed`: Int) {
        TextResolver.resolve("", "")
        // Skips only when bit 0 is clear, bit 1 is set and the composer reports skipping.
        if ((`$changed` and 3) == 2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1533658054,
                `$changed`,
                -1,
                TextResolver.resolve("", ""),
            )
        }
        TextKt.Text(
            "Название сета (" + getTitleValue(setNameDelegate).length + "/" + maxChar + ")", null,
            if (getTitleValue(setNameDelegate).length >= maxChar) ThemeColors.onSurface else ThemeColors.surface, 0L, null,
            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, `$composer`, 0, 0, 131066,
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
