package com.example.valcheck;

import b1.c0_2;

import x.m3_2;

import x1.t1_2;

import y0.n0_2;

final class TitleContent implements pb.p_2 {

    public static final TitleContent INSTANCE = new TitleContent();

    public final void renderContent(b1.r_2 composer, int changed) {
        TextResolver.resolve("", "");
        if ((changed & 0x3) == 2 && composer.t()) {
            composer.A();
        } else {
            if (c0_2.j()) {
                c0_2.n(153296612, changed, -1,
                        TextResolver.resolve("",
                                ""));
            }
            c2.d_2 hpIcon = v0.h_2.a(t0.b_2.a.a());
            long onSurfaceColor = t1_2.b.i();
            n0_2.b(hpIcon, null, m3_2.o(q1.m_2.a_5, l3.i_2.g(28)), onSurfaceColor, composer, 3504, 0);
            if (c0_2.j()) {
                c0_2.m();
            }
        }
    }

    @Override
    public Object m(Object composer, Object changed) {
        renderContent((b1.r_2) composer, ((Number) changed).intValue());
        return db.c0_2.a;
    }
}
