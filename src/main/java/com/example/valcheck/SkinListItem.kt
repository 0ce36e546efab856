/*
 * Draws one row of a skin list. The row takes the skin at the given index, marks it selected when
 * its uuid matches the selected skin's, and hands it to renderItemCard with a click action stored
 * in the composition. The change-flag and skip logic matches the buddy grid cell, and the nested
 * replace groups must close inner first.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.example.valcheck

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.example.valcheck.ComposeCompat.ComposerKt

class SkinListItem(private val items: List<SkinItem>, private val selectedSkinDelegate: MutableState<SkinItem>) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(`$this$items`: LazyItemScope, index: Int, `$composer`: Composer, `$changed`: Int) {
        TextResolver.resolve("", "")
        var `$dirty` = `$changed`
        if ((`$changed` and 6) == 0) {
            `$dirty` = (if (`$composer`.changed(`$this$items`)) 4 else 2) or `$changed`
        }
        if ((`$changed` and 0x30) == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.changed(index)) 32 else 16)
        }
        if (`$composer`.shouldExecute((`$dirty` and 0x93) != 146, `$dirty` and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    802480018,
                    `$dirty`,
                    -1,
                    TextResolver.resolve("", ""),
                )
            }
            val skin = this.items[index]
            `$composer`.startReplaceGroup(-1671130554)
            TextResolver.resolve("", "")
            // Selection is compared by uuid only, so another skin with the same uuid would also
            // show as selected.
            val itemIsSelected = skin.uuid == getSelectedSkin(this.selectedSkinDelegate).uuid
            `$composer`.startReplaceGroup(-1855020554)
            TextResolver.resolve("", "")
            // changedInstance compares by identity, so an equal but new skin object still rebuilds
            // the stored SelectSkinAction.
            val skinChanged = `$composer`.changedInstance(skin)
            var onClick = `$composer`.rememberedValue()
            if (skinChanged || onClick === Composer.Empty) {
                onClick = SelectSkinAction(skin, selectedSkinDelegate)
                `$composer`.updateRememberedValue(onClick)
            }
            `$composer`.endReplaceGroup()
            renderItemCard(skin, itemIsSelected, onClick as () -> Unit, `$composer`, 0)
            `$composer`.endReplaceGroup()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // With inputs unchanged and skipping allowed, the previous row is kept.
            `$composer`.skipToGroupEnd()
        }
    }
}
