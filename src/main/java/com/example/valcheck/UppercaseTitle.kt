package com.example.valcheck

import b1.c0_2
import x.j3_2
import y0.t2_2

class UppercaseTitle(private val titleText: String) : (j3_2, b1.r_2, Int) -> Unit {

    override fun invoke(`$this$TabRow`: j3_2, `$composer`: b1.r_2, `$changed`: Int) {
        TextResolver.resolve("", "")
        if ((`$changed` and 0x11) == 16 && `$composer`.t()) {
            `$composer`.A()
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
            null, 0L, null, null, 0L, k3.v_2.a.b(), false, 1, 0, null, null, `$composer`, 0, 3120, 120826,
        )
        if (c0_2.j()) {
            c0_2.m()
        }
    }
}
