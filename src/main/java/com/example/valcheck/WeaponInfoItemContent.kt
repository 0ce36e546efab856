@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.example.valcheck

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class WeaponInfoItemContent(
    private val items: List<WeaponCategory>,
    private val data: DashboardResponse,
    private val selectedWeapon: MutableState<WeaponCategory?>,
    private val showSheet: MutableState<Boolean>
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        // Records which arguments changed so an unchanged item can be skipped.
        var dirty = p4
        if ((p4 and 6) == 0) {
            dirty = dirty or (if (p3.changed(p1)) 4 else 2)
        }
        if ((p4 and 0x30) == 0) {
            dirty = dirty or (if (p3.changed(p2)) 32 else 16)
        }
        if (!p3.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            p3.skipToGroupEnd()
            return
        }

        val index = p2
        val weapon = items[index]
        p3.startReplaceGroup(-1916231740)
        val equipping = findMatchingEntry(weapon, data.loadout)
        val showEdit = data.profile.status == TextResolver.resolve("", "")

        // The select action is remembered and rebuilt only when the weapon changes.
        p3.startReplaceGroup(-2001467419)
        val weaponChanged = p3.changedInstance(weapon)
        var onSelect = p3.rememberedValue()
        if (weaponChanged || onSelect === Composer.Empty) {
            onSelect = SelectWeaponAction(weapon, selectedWeapon, showSheet)
            p3.updateRememberedValue(onSelect)
        }
        p3.endReplaceGroup()

        renderWeaponInfo(weapon, equipping, showEdit, onSelect as () -> Unit, p3, 0)
        p3.endReplaceGroup()
    }
}
