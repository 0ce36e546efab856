package com.example.valcheck

import b1.c0_2
import r.e0_2
import x.g3_2
import x.k3_2
import x.m3_2
import x.u2_2
import x1.t1_2
import y0.t2_2

class SelectionItemRow(
    private val items: List<String>,
    private val selectedList: List<String>,
    private val displayMap: Map<String, String>?
) : pb.r_2 {
    fun invoke(
        gridScope: z.e_2,
        idx: Int,
        composerScope: b1.r_2,
        flags: Int
    ) {
        TextResolver.resolve("", "")
        val composerReady = flags

        // Marks which arguments changed since the last composition.
        var normalizedMask = composerReady
        if ((flags and 0x6) == 0) {
            normalizedMask = normalizedMask or if (composerScope.V(gridScope)) 0x4 else 0x2
        }
        if ((normalizedMask and 0x30) == 0) {
            normalizedMask = normalizedMask or if (composerScope.i(idx)) 0x20 else 0x10
        }

        val needsPaint = (normalizedMask and 0x93) != 0x92
        if (composerScope.C(needsPaint, normalizedMask and 0x1)) {
            if (c0_2.j()) {
                c0_2.n(802480018, normalizedMask, -1, TextResolver.resolve("", ""))
            }

            val itemKey = items[idx]
            composerScope.W(-1678945023)

            TextResolver.resolve("", "")
            val isSelected = selectedList.contains(itemKey)

            val displayLabel = displayMap?.get(itemKey) ?: itemKey

            composerScope.W(-1162534754)
            TextResolver.resolve("", "")
            val selectionBag = composerScope.c(isSelected) or composerScope.l(selectedList) or composerScope.V(itemKey)
            // Reuses the remembered click action unless an input changed.
            val remembered = composerScope.g()
            val clickFn = if (!selectionBag && remembered !== b1.r_2.a.a()) {
                remembered as pb.a_2
            } else {
                ToggleOptionAction(isSelected, selectedList, itemKey).also(composerScope::M)
            }
            composerScope.L()

            val rowShell = u2_2.p(
                e0_2.m(
                    m3_2.h(
                        q1.m_2.a_5,
                        0.0f,
                        1,
                        null
                    ),
                    false,
                    null,
                    null,
                    null,
                    clickFn,
                    15,
                    null
                ),
                0.0f,
                l3.i_2.g(8.0f),
                1,
                null
            )

            val rowArrangement = x.c_2.a.f()
            val rowAlignment = q1.e_2.a.i()
            TextResolver.resolve("", "")

            val placeholderLogic = g3_2.b(rowArrangement, rowAlignment, composerScope, 0x30)
            TextResolver.resolve("", "")
            val idHash = b1.m_2.b(composerScope, 0).hashCode()
            val previewSet = composerScope.H()
            val accentStyle = q1.k_2.e(composerScope, rowShell)

            val selectionListener = p2.g_2.h_4
            val uAnchor = selectionListener.b()

            TextResolver.resolve("", "")
            if (composerScope.u() == null) {
                b1.m_2.d()
            }
            composerScope.s()

            if (composerScope.n()) {
                composerScope.F(uAnchor)
            } else {
                composerScope.K()
            }

            val nodeRefresh = b1.w5_2.b(composerScope)
            b1.w5_2.f(nodeRefresh, placeholderLogic, selectionListener.d())
            b1.w5_2.f(nodeRefresh, previewSet, selectionListener.f())
            b1.w5_2.c(nodeRefresh, idHash, selectionListener.c())
            b1.w5_2.d(nodeRefresh, selectionListener.a())
            b1.w5_2.f(nodeRefresh, accentStyle, selectionListener.e())

            TextResolver.resolve("", "")
            val flowChrome = k3_2.a

            TextResolver.resolve("", "")
            y0.u_2.a(
                isSelected,
                null,
                null,
                false,
                y0.t_2.a.b(ThemeColors.onSurface, 0L, 0L, 0L, 0L, 0L, composerScope, y0.t_2.b shl 0x12, 0x3E),
                null,
                composerScope,
                0x30,
                0x2C
            )

            val labelFormatting = t1_2.b.i()
            t2_2.b(
                displayLabel,
                u2_2.r(
                    q1.m_2.a_5,
                    l3.i_2.g(8.0f),
                    0.0f,
                    0.0f,
                    0.0f,
                    14,
                    null
                ),
                labelFormatting,
                0L,
                null,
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
                composerScope,
                432,
                0,
                131064
            )

            composerScope.S()
            composerScope.L()

            if (c0_2.j()) {
                c0_2.m()
            }
        } else {
            composerScope.A()
        }
    }

    override fun g(gridScope: Any?, idx: Any?, composerScope: Any?, flags: Any?): Any? {
        invoke(gridScope as z.e_2, (idx as Number).toInt(), composerScope as b1.r_2, (flags as Number).toInt())
        return db.c0_2.a
    }
}
