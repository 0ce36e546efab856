package com.example.valcheck

import b1.c0_2
import b1.h2_2

class SkinListItem(private val items: List<SkinItem>, private val selectedSkinDelegate: h2_2) : (z.e_2, Int, b1.r_2, Int) -> Unit {

    override fun invoke(`$this$items`: z.e_2, index: Int, `$composer`: b1.r_2, `$changed`: Int) {
        TextResolver.resolve("", "")
        var `$dirty` = `$changed`
        if ((`$changed` and 6) == 0) {
            `$dirty` = (if (`$composer`.V(`$this$items`)) 4 else 2) or `$changed`
        }
        if ((`$changed` and 0x30) == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.i(index)) 32 else 16)
        }
        if (`$composer`.C((`$dirty` and 0x93) != 146, `$dirty` and 1)) {
            if (c0_2.j()) {
                c0_2.n(
                    802480018,
                    `$dirty`,
                    -1,
                    TextResolver.resolve("", ""),
                )
            }
            val skin = this.items[index]
            `$composer`.W(-1671130554)
            TextResolver.resolve("", "")
            val itemIsSelected = skin.uuid == getSelectedSkin(this.selectedSkinDelegate).uuid
            `$composer`.W(-1855020554)
            TextResolver.resolve("", "")
            val skinChanged = `$composer`.l(skin)
            var onClick = `$composer`.g()
            if (skinChanged || onClick === b1.r_2.a.a()) {
                onClick = SelectSkinAction(skin, selectedSkinDelegate)
                `$composer`.M(onClick)
            }
            `$composer`.L()
            renderItemCard(skin, itemIsSelected, onClick as () -> Unit, `$composer`, SkinItem.`$stable`)
            `$composer`.L()
            if (c0_2.j()) {
                c0_2.m()
            }
        } else {
            `$composer`.A()
        }
    }
}
