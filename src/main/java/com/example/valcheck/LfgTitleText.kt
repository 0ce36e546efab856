package com.example.valcheck

import b1.c0_2
import x.u2_2
import x1.v1_2
import y0.t2_2

internal class LfgTitleText(
    private val lfg: LfgProfile
) : pb.p_2 {
    fun invoke(composer: b1.r_2, flags: Int) {
        TextResolver.resolve("", "")
        val compositionValid = (flags and 0x3) == 0x2
        if (!compositionValid || !composer.t()) {
            if (c0_2.j()) {
                c0_2.n(-1590466688, flags, -1, TextResolver.resolve("", ""))
            }
            val rankText = lfg.rank
            val textColor = v1_2.d(0xFFFFCE00L)
            val fontFamily = d3.r_2.o.b()
            val textModifier = u2_2.o(
                q1.m_2.a_5,
                l3.i_2.g(6.0f),
                l3.i_2.g(2.0f)
            )
            t2_2.b(
                rankText,
                textModifier,
                textColor,
                l3.x_2.f(11),
                null,
                fontFamily,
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
