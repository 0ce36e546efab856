package com.example.valcheck;

import b1.c0_2;

import y0.t2_2;

final class ThirdTextContent implements pb.p_2 {

    public static final ThirdTextContent INSTANCE = new ThirdTextContent();

    public final void renderContent(b1.r_2 composer, int changed) {
        TextResolver.resolve("", "");
        if ((changed & 0x3) == 2 && composer.t()) {
            composer.A();
        } else {
            if (c0_2.j()) {
                c0_2.n(470461287, changed, -1,
                        TextResolver.resolve("",
                                ""));
            }
            t2_2.b(TextResolver.resolve("", ""), null,
                    AppTheme.getSurface(),
                    0L, null, null, null,
                    0L, null, null, 0L, 0,
                            false,
                            0, 0, null, null,
                    composer, 6, 0, 131066);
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
