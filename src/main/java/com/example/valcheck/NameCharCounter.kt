package com.example.valcheck

import b1.c0_2
import b1.h2_2
import y0.t2_2

class NameCharCounter(private val maxChar: Int, private val setNameDelegate: h2_2) : (b1.r_2, Int) -> Unit {

    override fun invoke(`$composer`: b1.r_2, `$changed`: Int) {
        TextResolver.resolve("", "")
        if ((`$changed` and 3) == 2 && `$composer`.t()) {
            `$composer`.A()
            return
        }
        if (c0_2.j()) {
            c0_2.n(
                1533658054,
                `$changed`,
                -1,
                TextResolver.resolve("", ""),
            )
        }
        t2_2.b(
            "Название сета (" + getTitleValue(setNameDelegate).length + "/" + maxChar + ")", null,
            if (getTitleValue(setNameDelegate).length >= maxChar) ThemeColors.onSurface else ThemeColors.surface, 0L, null,
            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, `$composer`, 0, 0, 131066,
        )
        if (c0_2.j()) {
            c0_2.m()
        }
    }
}
