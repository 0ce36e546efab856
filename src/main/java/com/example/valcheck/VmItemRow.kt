package com.example.valcheck

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.example.valcheck.ComposeCompat.ComposerKt as c0_2

class VmItemRow(
    private val items: List<Friend>,
    private val vm: SocialViewModel
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        gridScope: LazyItemScope,
        idx: Int,
        composerScope: Composer,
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
            val clickFn = if (!selectionBag && remembered !== Composer.Empty) {
                remembered as () -> Unit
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
}
