@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.example.valcheck

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.example.valcheck.ComposeCompat.ComposerKt as c0_2

class UnreadChatRow(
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
            normalizedMask = normalizedMask or if (composerScope.changed(gridScope)) 0x4 else 0x2
        }
        if ((normalizedMask and 0x30) == 0) {
            normalizedMask = normalizedMask or if (composerScope.changed(idx)) 0x20 else 0x10
        }

        val needsPaint = (normalizedMask and 0x93) != 0x92
        if (composerScope.shouldExecute(needsPaint, normalizedMask and 0x1)) {
            if (c0_2.j()) {
                c0_2.n(802480018, normalizedMask, -1, TextResolver.resolve("", ""))
            }
            val item = items[idx]
            composerScope.startReplaceGroup(840232398)
            TextResolver.resolve("", "")

            composerScope.startReplaceGroup(-1912557852)
            TextResolver.resolve("", "")
            val selectionBag = composerScope.changedInstance(vm) or composerScope.changed(item)
            // Reuses the remembered click action unless an input changed.
            val remembered = composerScope.rememberedValue()
            val clickFn = if (!selectionBag && remembered !== Composer.Empty) {
                remembered as () -> Unit
            } else {
                FriendSelectAction(vm, item).also(composerScope::updateRememberedValue)
            }
            composerScope.endReplaceGroup()

            FriendRow(
                item,
                clickFn,
                composerScope,
                0
            )

            composerScope.endReplaceGroup()
            if (c0_2.j()) {
                c0_2.m()
            }
        } else {
            composerScope.skipToGroupEnd()
        }
    }
}
