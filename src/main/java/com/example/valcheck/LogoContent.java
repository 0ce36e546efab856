package com.example.valcheck;

import b1.c0_2;

import n2.p0_2;

import r.l1_2;

import x.g3_2;
import x.k3_2;
import x.m3_2;

import y0.q0_2;
import y0.t2_2;

final class LogoContent implements pb.p_2 {

    public static final LogoContent INSTANCE = new LogoContent();

    public final void renderContent(b1.r_2 composer, int changed) {
        TextResolver.resolve("", "");
        if ((changed & 0x3) == 2 && composer.t()) {
            composer.A();
        } else {
            if (c0_2.j()) {
                c0_2.n(433002392, changed, -1,
                        TextResolver.resolve("",
                                ""));
            }
            q1.e_2.c_2 verticalAlignment = q1.e_2.a.i();
            TextResolver.resolve("",
                    "");
            q1.m_2.a_2 modifier = q1.m_2.a_5;
            p0_2 measurePolicy = g3_2.b(x.c_2.a.f(), verticalAlignment, composer, 48);
            TextResolver.resolve("", "");
            int compositeKeyHash = Long.hashCode(b1.m_2.b(composer, 0));
            b1.o0_2 localMap = composer.H();
            q1.m_2 composedModifier = q1.k_2.e(composer, modifier);
            p2.g_2.a_2 factory = p2.g_2.h_4;
            pb.a_2 constructor = factory.b();
            TextResolver.resolve("", "");
            if (composer.u() == null) {
                b1.m_2.d();
            }
            // Emit the row layout node
            composer.s();
            if (composer.n()) {
                composer.F(constructor);
            } else {
                composer.K();
            }
            b1.r_2 updater = b1.w5_2.b(composer);
            b1.w5_2.f(updater, measurePolicy, factory.d());
            b1.w5_2.f(updater, localMap, factory.f());
            b1.w5_2.c(updater, compositeKeyHash, factory.c());
            b1.w5_2.d(updater, factory.a());
            b1.w5_2.f(updater, composedModifier, factory.e());
            TextResolver.resolve("", "");
            k3_2 scope = k3_2.a;
            TextResolver.resolve("",
                    "");
            l1_2.c(u2.c_2.c(AppResources.logo, composer, 0), null, m3_2.o(modifier, l3.i_2.g(32)), null, null, 0f, null, composer, b2.c_2.t | 0x1b0, 120);
            x.p3_2.a(m3_2.s(modifier, l3.i_2.g(6)), composer, 6);
            t2_2.b(TextResolver.resolve("", ""),
                    null, AppTheme.getOutline(), 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0,
                    null, q0_2.a.c(composer, q0_2.b).h(), composer, 6, 0, 65530);
            composer.S();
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
