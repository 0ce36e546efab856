/*
 * Lazy-list item content for the weapon picker. It draws a WeaponCard for gunsOnly[index], and a
 * tap stores that weapon into the selectedWeapon state through setWeaponDetail. Only the index
 * takes part in the skip test; scope does not.
 */
package com.example.valcheck

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class WeaponSelectItemContent(
    private val gunsOnly: List<WeaponDto>,
    private val selectedWeapon: MutableState<WeaponDto?>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    fun renderItem(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var changed = changed
        // Record whether the item index changed since the last composition
        if (changed and 0x30 == 0) {
            changed = changed or if (composer.changed(index)) 32 else 16
        }
        // 0x91 keeps the force bit, the index-same bit 0x10 and bit 0x80. 144 (0x90) means the
        // index is unchanged, 0x80 is set and there is no force, and the body is skipped only
        // while the composer is skipping.
        if (changed and 0x91 == 144 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-927420939, changed, -1, TextResolver.resolve("", ""))
        }
        val dto = gunsOnly[index]
        composer.startReplaceGroup(-1971982311)
        // changedInstance compares by identity; a new WeaponDto rebuilds the lambda so it captures
        // the current weapon.
        val instanceChanged = composer.changedInstance(dto)
        // Reuse the remembered click handler unless the weapon changed
        var remembered = composer.rememberedValue()
        if (instanceChanged || remembered === Composer.Empty) {
            remembered = { selectWeapon(dto, selectedWeapon) }
            composer.updateRememberedValue(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = remembered as () -> Unit
        composer.endReplaceGroup()
        WeaponCard(dto, onClick, getWeaponLabel(dto), false, composer, 3072, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        renderItem(scope, index, composer, changed)
    }

    companion object {
        /**
         * Passes the arguments to setWeaponDetail in the order state, weapon.
         */
        private fun selectWeapon(dto: WeaponDto, weaponState: MutableState<WeaponDto?>) {
            setWeaponDetail(weaponState, dto)
        }
    }
}
