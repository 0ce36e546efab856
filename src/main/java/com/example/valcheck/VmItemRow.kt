package com.example.valcheck

import b1.c0_2

class VmItemRow(
    private val items: List<Friend>,
    private val vm: SocialViewModel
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
            val item = items[idx]
            composerScope.W(840232398)
            TextResolver.resolve("", "")

            composerScope.W(-1912557852)
            TextResolver.resolve("", "")
            val selectionBag = composerScope.l(vm) or composerScope.V(item)
            // Reuses the remembered click action unless an input changed.
            val remembered = composerScope.g()
            val clickFn = if (!selectionBag && remembered !== b1.r_2.a.a()) {
                remembered as pb.a_2
            } else {
                FriendSelectAction(vm, item).also(composerScope::M)
            }
            composerScope.L()

            SubtitledTitle(
                item,
                clickFn,
                composerScope,
                0
            )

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
