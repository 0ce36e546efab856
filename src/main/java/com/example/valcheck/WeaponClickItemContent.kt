/*
 * Renders one weapon row of a lazy list from a sorted list. Each row shows a WeaponCard for the
 * weapon at the index, using a label from getWeaponLabel. The card's click handler is stored in
 * the composition and calls onWeaponClick with that weapon. Only the index change bits are
 * recorded, and invoke simply delegates to renderItem.
 */
package com.example.valcheck

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class WeaponClickItemContent(
    private val sortedWeapons: List<WeaponDto>,
    private val onWeaponClick: Function1<WeaponDto, Unit>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    fun renderItem(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var changed = changed
        // Record whether the item index changed since the last composition
        if (changed and 0x30 == 0) {
            changed = changed or if (composer.changed(index)) 32 else 16
        }
        // Skips only when the index was recorded unchanged (0x10), 0x80 is set, 0x1 is clear and
        // the composer is skipping. Scope bits are never examined here.
        if (changed and 0x91 == 144 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(1731251580, changed, -1, TextResolver.resolve("", ""))
        }
        // No cast is needed because the list is typed, but an index past the end throws.
        val dto = sortedWeapons[index]
        composer.startReplaceGroup(-468235605)
        // The non-short-circuit or makes both checks run every time.
        val invalid = composer.changed(onWeaponClick) or composer.changedInstance(dto)
        // Reuse the remembered click handler unless the listener or the weapon changed
        var remembered = composer.rememberedValue()
        if (invalid || remembered === Composer.Empty) {
            // The lambda captures the current listener and weapon, so a click reports the weapon
            // shown in this row.
            remembered = { clickWeapon(onWeaponClick, dto) }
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
         * Forwards the click to the listener with the weapon captured when the handler was stored.
         */
        private fun clickWeapon(onWeaponClick: Function1<WeaponDto, Unit>, dto: WeaponDto) {
            onWeaponClick.invoke(dto)
        }
    }
}
