package com.example.valcheck

import b1.c0_2
import x.u2_2
import x1.t1_2
import y0.t2_2

internal class LfgSubtitleText(
    private val lfg: LfgProfile
) : pb.p_2 {
    fun invoke(composer: b1.r_2, flags: Int) {
        TextResolver.resolve("", "")
        val compositionValid = (flags and 0x3) == 0x2
        if (!compositionValid || !composer.t()) {
            if (c0_2.j()) {
                c0_2.n(-1257409549, flags, -1, TextResolver.resolve("", ""))
            }
            val bodyText = lfg.text
            val textColor = t1_2.b.e()
            val fontSize = l3.x_2.f(13)
            val fontStyle = d3.p_2.c(d3.p_2.b.a())
            val textModifier = u2_2.n(
                q1.m_2.a_5,
                l3.i_2.g(10.0f)
            )
            t2_2.b(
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
            if (c0_2.j()) {
                c0_2.m()
            }
        } else {
            composer.A()
        }
    }

    override fun m(composer: Any?, flags: Any?): Any? {
        invoke(composer as b1.r_2, (flags as Number).toInt())
        return db.c0_2.a
    }
}
