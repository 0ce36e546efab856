package com.example.valcheck

import b1.r5_2
import x.u2_2
import y0.t2_2

internal class RequestsCountHeader(
    private val requests: r5_2
) : pb.q_2 {
    override fun a(gridScope: Any?, composer: Any?, flags: Any?): Any? {
        invoke(gridScope as z.e_2, composer as b1.r_2, (flags as Number).toInt())
        return db.c0_2.a
    }

    fun invoke(gridScope: z.e_2, composer: b1.r_2, flags: Int) {
        TextResolver.resolve("", "")
        val compositionValid = (flags and 0x11) == 0x10
        if (!compositionValid || !composer.t()) {
            if (b1.c0_2.j()) {
                b1.c0_2.n(-116195885, flags, -1, TextResolver.resolve("", ""))
            }
            val pendingCount = readItems(requests).size
            val labelBase = "\u0412\u0425\u041e\u0414\u042f\u0429\u0418\u0415 \u0417\u0410\u042f\u0412\u041a\u0418 ("
            val fullLabel = "$labelBase$pendingCount)"
            val themedColor = ThemeColors.lossRed
            val textStyle = d3.r_2.o.b()
            val labelPadding = u2_2.r(q1.m_2.a_5, 0.0f, 0.0f, 0.0f, l3.i_2.g(8.0f), 7, null)
            t2_2.b(
                fullLabel,
                labelPadding,
                themedColor,
                0L,
                null,
                textStyle,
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
                196656,
                0,
                131032
            )
            if (b1.c0_2.j()) {
                b1.c0_2.m()
            }
        } else {
            composer.A()
        }
    }
}
