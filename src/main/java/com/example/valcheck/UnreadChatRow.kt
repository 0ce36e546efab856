/*
 * Lazy-list item content written directly against the Composer. It works out which arguments
 * changed and skips when nothing did. Otherwise it draws FriendRow for items[index] with a click
 * action kept in the composer's slot table.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.example.valcheck

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.example.valcheck.ComposeCompat.ComposerKt

class UnreadChatRow(
    private val items: List<Friend>,
    private val vm: SocialViewModel
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        TextResolver.resolve("", "")

        // Marks which arguments changed since the last composition.
        var normalizedMask = changed
        // Bits 0x6 describe scope; when the caller left both clear, the composer is asked and the
        // answer is stored as 0x4 (changed) or 0x2 (same). Bits 0x30 do the same for index.
        if ((changed and 0x6) == 0) {
            normalizedMask = normalizedMask or if (composer.changed(scope)) 0x4 else 0x2
        }
        if ((normalizedMask and 0x30) == 0) {
            normalizedMask = normalizedMask or if (composer.changed(index)) 0x20 else 0x10
        }

        // needsPaint is false only for the exact pattern 0x92 with the force bit 0x1 clear. For
        // example, changed = 0x80 with both arguments the same gives 0x92, which lets the composer
        // skip.
        val needsPaint = (normalizedMask and 0x93) != 0x92
        if (composer.shouldExecute(needsPaint, normalizedMask and 0x1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, normalizedMask, -1, TextResolver.resolve("", ""))
            }
            val item = items[index]
            composer.startReplaceGroup(840232398)
            TextResolver.resolve("", "")

            composer.startReplaceGroup(-1912557852)
            TextResolver.resolve("", "")
            // or does not short-circuit, so both comparisons always run and each consumes its own
            // slot, keeping later slot reads aligned.
            val invalid = composer.changedInstance(vm) or composer.changed(item)
            // Reuses the remembered click action unless an input changed.
            val remembered = composer.rememberedValue()
            val clickFn = if (!invalid && remembered !== Composer.Empty) {
                remembered as () -> Unit
            } else {
                FriendSelectAction(vm, item).also(composer::updateRememberedValue)
            }
            composer.endReplaceGroup()

            FriendRow(
                item,
                clickFn,
                composer,
                0
            )

            composer.endReplaceGroup()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
