package com.example.valcheck;

import b1.c0_2;

import y0.t2_2;

final class FirstTextContent implements pb.p_2 {

    public static final FirstTextContent INSTANCE = new FirstTextContent();

    public final void renderContent(b1.r_2 composer, int changed) {
        TextResolver.resolve("", "");
        if ((changed & 0x3) == 2 && composer.t()) {
            composer.A();
        } else {
            if (c0_2.j()) {
                c0_2.n(1396215687, changed, -1,
                        TextResolver.resolve("",
                                ""));
            }
            t2_2.b(TextResolver.resolve("", ""),
                    null,
                    0L,
                    0L, null,
                    d3.r_2.o.b(), null, 0L,
                    null, null, 0L, 0, false,
                    0, 0, null, null, composer,
                    196614,
                    0, 131038);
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
