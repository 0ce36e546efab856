/*
 * Lazy-list item content for one weapon category, written against the Composer. It skips unchanged
 * items. Otherwise it finds the weapon's loadout entry, sets the edit flag from the profile status
 * and draws renderWeaponInfo with a remembered select action.
 */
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

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Records which arguments changed so an unchanged item can be skipped.
        var dirty = changed
        // When the caller left bits 0x6 (scope) or 0x30 (index) clear, the composer is asked and
        // records changed or same in them.
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // 146 is 0x92: with changed = 0x80 and both arguments the same, dirty is 0x92 and the
        // composer may skip. Dirty bit 1 forces execution.
        if (!composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            composer.skipToGroupEnd()
            return
        }

        val weapon = items[index]
        composer.startReplaceGroup(-1916231740)
        val equipping = findMatchingEntry(weapon, data.loadout)
        val showEdit = data.profile.status == TextResolver.resolve("", "")

        // The select action is remembered and rebuilt only when the weapon changes.
        composer.startReplaceGroup(-2001467419)
        // changedInstance compares by identity, so an equal but new WeaponCategory still rebuilds
        // the action.
        val weaponChanged = composer.changedInstance(weapon)
        var onSelect = composer.rememberedValue()
        if (weaponChanged || onSelect === Composer.Empty) {
            onSelect = SelectWeaponAction(weapon, selectedWeapon, showSheet)
            composer.updateRememberedValue(onSelect)
        }
        composer.endReplaceGroup()

        renderWeaponInfo(weapon, equipping, showEdit, onSelect as () -> Unit, composer, 0)
        composer.endReplaceGroup()
    }
}
