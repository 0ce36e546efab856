package com.example.valcheck;

import b1.c0_2;

import y0.n0_2;

final class BottomBarContent implements pb.p_2 {

    public static final BottomBarContent INSTANCE = new BottomBarContent();

    public final void renderContent(b1.r_2 composer, int changed) {
        TextResolver.resolve("", "");
        if ((changed & 0x3) == 2 && composer.t()) {
            composer.A();
        } else {
            if (c0_2.j()) {
                c0_2.n(-1101711418, changed, -1, TextResolver.resolve("",
                        ""));
            }
            n0_2.b(v0.x_2.a(t0.b_2.a.a()), TextResolver.resolve("", ""), null, AppTheme.getOutline(), composer,
                    48, 4);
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
