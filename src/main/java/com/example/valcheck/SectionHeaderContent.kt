package com.example.valcheck

import b1.c0_2
import x.g3_2
import x.k3_2
import x.m3_2
import x.u2_2
import x1.t1_2
import x1.u1_2
import y0.t2_2

/**
 * Renderer for ability rows: icon, name and description.
 */
internal class SectionHeaderContent(
    private val items: List<AbilityDto>
) : Function4<z.e_2, Int, b1.r_2, Int, Unit> {
    override fun invoke(
        scope: z.e_2,
        index: Int,
        composer: b1.r_2,
        changed: Int
    ) {
        TextResolver.resolve("", "")
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.V(scope)) 4 else 2)
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.i(index)) 32 else 16)
        }
        if (composer.C((dirty and 0x93) != 146, dirty and 1)) {
            if (c0_2.j()) {
                c0_2.n(802480018, dirty, -1, TextResolver.resolve("", ""))
            }
            val item = items[index]
            val themeColors = ThemeColors
            composer.W(-432556596)
            TextResolver.resolve("", "")
            composer.W(1787161879)
            TextResolver.resolve("", "")
            if (item.displayIcon != null) {
                val modifierCompanion = q1.m_2.a_5
                val rowModifier = u2_2.r(m3_2.h(modifierCompanion, 0f, 1, null), 0f, 0f, 0f, l3.i_2.g(24f), 7, null)
                TextResolver.resolve("", "")
                val arrangement = x.c_2.a
                val horizontalArrangement = arrangement.f()
                val alignment = q1.e_2.a
                val rowMeasurePolicy = g3_2.b(horizontalArrangement, alignment.l(), composer, 0)
                TextResolver.resolve("", "")

                // row node
                val rowKeyHash = b1.m_2.b(composer, 0).hashCode()
                val rowLocalMap = composer.H()
                val rowMaterialized = q1.k_2.e(composer, rowModifier)
                val uiNode = p2.g_2.h_4
                val rowConstructor = uiNode.b()
                TextResolver.resolve("", "")
                if (composer.u() == null) {
                    b1.m_2.d()
                }
                composer.s()
                if (composer.n()) {
                    composer.F(rowConstructor)
                } else {
                    composer.K()
                }
                val rowUpdater = b1.w5_2.b(composer)
                b1.w5_2.f(rowUpdater, rowMeasurePolicy, uiNode.d())
                b1.w5_2.f(rowUpdater, rowLocalMap, uiNode.f())
                b1.w5_2.c(rowUpdater, rowKeyHash, uiNode.c())
                b1.w5_2.d(rowUpdater, uiNode.a())
                b1.w5_2.f(rowUpdater, rowMaterialized, uiNode.e())
                TextResolver.resolve("", "")
                val rowScope = k3_2.a
                TextResolver.resolve("", "")

                val iconUrl = item.displayIcon
                val iconSize = m3_2.o(modifierCompanion, l3.i_2.g(50f))
                val colors = t1_2.b
                y7.m_2.a(
                    iconUrl, null, r.j_2.d(iconSize, colors.g(), null, 2, null), null, null, null, null, 0f,
                    u1_2.a_2.b(u1_2.b, colors.i(), 0, 2, null), 0, false, null, composer, 100663728, 0, 3832
                )
                x.p3_2.a(m3_2.s(modifierCompanion, l3.i_2.g(16f)), composer, 6)
                TextResolver.resolve("", "")

                // column node holding name and description
                val columnMeasurePolicy = x.y_2.a(arrangement.g(), alignment.k(), composer, 0)
                TextResolver.resolve("", "")
                val columnKeyHash = b1.m_2.b(composer, 0).hashCode()
                val columnLocalMap = composer.H()
                val columnMaterialized = q1.k_2.e(composer, modifierCompanion)
                val columnConstructor = uiNode.b()
                TextResolver.resolve("", "")
                if (composer.u() == null) {
                    b1.m_2.d()
                }
                composer.s()
                if (composer.n()) {
                    composer.F(columnConstructor)
                } else {
                    composer.K()
                }
                val columnUpdater = b1.w5_2.b(composer)
                b1.w5_2.f(columnUpdater, columnMeasurePolicy, uiNode.d())
                b1.w5_2.f(columnUpdater, columnLocalMap, uiNode.f())
                b1.w5_2.c(columnUpdater, columnKeyHash, uiNode.c())
                b1.w5_2.d(columnUpdater, uiNode.a())
                b1.w5_2.f(columnUpdater, columnMaterialized, uiNode.e())
                TextResolver.resolve("", "")
                val columnScope = x.c0_2.a
                TextResolver.resolve("", "")

                val title = item.displayName.uppercase()
                t2_2.b(
                    title, null, themeColors.onSurface, 0L, null, d3.r_2.o.b(), null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 196608, 0, 131034
                )
                t2_2.b(
                    item.description, null, colors.d(), l3.x_2.f(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 3456, 0, 131058
                )
                composer.S()
                composer.S()
            }
            composer.L()
            composer.L()
            if (c0_2.j()) {
                c0_2.m()
            }
            return
        }
        composer.A()
    }

}
