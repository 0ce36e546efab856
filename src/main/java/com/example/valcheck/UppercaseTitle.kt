package com.example.valcheck

import androidx.compose.foundation.layout.RowScope as j3_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.style.TextOverflow
import com.example.valcheck.ComposeCompat.ComposerKt as c0_2
import com.example.valcheck.ComposeCompat.TextKt as t2_2

class UppercaseTitle(private val titleText: String) : (j3_2, Composer, Int) -> Unit {

    override fun invoke(`$this$TabRow`: j3_2, `$composer`: Composer, `$changed`: Int) {
        TextResolver.resolve("", "")
        if ((`$changed` and 0x11) == 16 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
            return
        }
        if (c0_2.j()) {
            c0_2.n(
                301029148,
                `$changed`,
                -1,
                TextResolver.resolve("", ""),
            )
        }
        t2_2.b(
            titleText.uppercase(), null,
            if (titleText == TextResolver.resolve("", "")) ThemeColors.surface else ThemeColors.outline, 0L, null, null,
            null, 0L, null, null, 0L, TextOverflow.Ellipsis, false, 1, 0, null, null, `$composer`, 0, 3120, 120826,
        )
        if (c0_2.j()) {
            c0_2.m()
        }
    }
}
