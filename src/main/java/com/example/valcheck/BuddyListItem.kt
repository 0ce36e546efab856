/*
 * Draws one cell of a buddy picker grid. The buddy at the given index is shown as its icon above a
 * "remaining / total" label, where remaining subtracts the set's guns that already use that buddy
 * on other weapons. Clicking the cell runs a SelectBuddyAction stored in the composition, and the
 * cell is tinted while its buddy is the selected one. The column node is emitted by hand, so every
 * start-group or start-node call must be closed in reverse order.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.example.valcheck

import com.example.valcheck.ComposeCompat.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import com.example.valcheck.ClickableCompat
import com.example.valcheck.ComposeCompat.SizeKt
import com.example.valcheck.ComposeCompat.PaddingKt
import androidx.compose.ui.graphics.Color
import com.example.valcheck.ComposeCompat.TextKt
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.valcheck.ComposeCalls.ColumnKt
import com.example.valcheck.ComposeCalls.ColumnScopeInstance
import com.example.valcheck.ComposeCalls.ComposablesKt
import com.example.valcheck.ComposeCalls.ComposedModifierKt

class BuddyListItem(private val items: List<BuddyItem>, private val currentSetGuns: List<Map<String, Any?>>, private val weapon: WeaponCategory, private val selectedBuddyDelegate: MutableState<BuddyItem?>, private val showBuddyListDelegate: MutableState<Boolean>) : (LazyGridItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(`$this$itemsIndexed`: LazyGridItemScope, index: Int, `$composer`: Composer, `$changed`: Int) {
        TextResolver.resolve("", "")
        var `$dirty` = `$changed`
        // Bits 1–2 carry the scope's change state and bits 4–5 carry the index's. If the caller
        // left them unset, the composer is asked: 4 or 32 means changed, and 2 or 16 means
        // unchanged.
        if ((`$changed` and 6) == 0) {
            `$dirty` = `$changed` or (if (`$composer`.changed(`$this$itemsIndexed`)) 4 else 2)
        }
        if ((`$changed` and 0x30) == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.changed(index)) 32 else 16)
        }
        // The body may skip only when the masked flags equal 146, that is 2 + 16 + 128: scope and
        // index unchanged, bit 7 set and bit 0 clear.
        if (`$composer`.shouldExecute((`$dirty` and 0x93) != 146, `$dirty` and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -1117249557,
                    `$dirty`,
                    -1,
                    TextResolver.resolve("", ""),
                )
            }
            // index must lie within items, or this lookup throws.
            val buddy = this.items[index]
            `$composer`.startReplaceGroup(-1678307178)
            TextResolver.resolve("", "")
            // Counts the guns of the set that use this buddy on a weapon other than this one
            val currentCount = this.currentSetGuns.count {
                // A missing weapon id gives null, which never equals the weapon's id, so such a
                // gun still counts if its buddy matches.
                val gunWeaponUuid = (it[TextResolver.resolve("", "")] as? String)?.lowercase()
                // The buddy id comes from a second key when the first key is absent or not a
                // string.
                val buddyCheckUuid = (it[TextResolver.resolve("", "")] as? String)?.lowercase()
                    ?: (it[TextResolver.resolve("", "")] as? String)?.lowercase()
                // The match ignores case and accepts either the buddy's uuid or its levelUuid; a
                // null id matches neither.
                val matchesBuddy = buddyCheckUuid == buddy.uuid.lowercase() || buddyCheckUuid == buddy.levelUuid.lowercase()
                gunWeaponUuid != weapon.uuid.lowercase() && matchesBuddy
            }
            // The value is floored at zero: total 2 with 3 matching guns shows 0, and with 1
            // matching gun shows 1.
            val displayRemaining = (buddy.total - currentCount).coerceAtLeast(0)
            // This is false when nothing is selected.
            val isSelected = getSelectedBuddy(this.selectedBuddyDelegate)?.uuid == buddy.uuid
            val horizontalAlignment = Alignment.CenterHorizontally
            val modifierCompanion = Modifier
            val clipped = modifierCompanion.clip(RoundedCornerShape(8.dp))
            // The action is rebuilt only when buddy differs by equals from the last call or
            // nothing is stored yet, so recompositions reuse it.
            `$composer`.startReplaceGroup(-1855228150)
            TextResolver.resolve("", "")
            val buddyChanged = `$composer`.changed(buddy)
            var onClick = `$composer`.rememberedValue()
            if (buddyChanged || onClick === Composer.Empty) {
                onClick = SelectBuddyAction(buddy, selectedBuddyDelegate, showBuddyListDelegate)
                `$composer`.updateRememberedValue(onClick)
            }
            `$composer`.endReplaceGroup()
            // The order is: clip to 8dp corners, make clickable, tint with 0.2-alpha onSurface
            // when selected (transparent otherwise), then pad the content by 4dp.
            val columnModifier = PaddingKt.padding(
                BackgroundCompat.background(
                    ClickableCompat.clickable(clipped, false, null, null, null, onClick as () -> Unit, 15, null),
                    if (isSelected) Color.copy(ThemeColors.onSurface, 0.2f, 0.0f, 0.0f, 0.0f, 14, null) else Color.Transparent,
                    null,
                    2,
                    null,
                ),
                4.dp,
            )
            TextResolver.resolve("", "")
            // Children stack from the top and are centered horizontally.
            val measurePolicy: MeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, horizontalAlignment, `$composer`, 48)
            TextResolver.resolve("", "")
            val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(`$composer`, 0).hashCode()
            val localMap = `$composer`.currentCompositionLocalMap
            val materializedModifier = ComposedModifierKt.materializeModifier(`$composer`, columnModifier)
            val nodeCompanion = ComposeUiNode.Companion
            val nodeFactory = nodeCompanion.getConstructor()
            TextResolver.resolve("", "")
            if (`$composer`.applier == null) {
                ComposablesKt.invalidApplier()
            }
            // A node is created while inserting; on recomposition the existing node is reused and
            // only updated by the sets below.
            `$composer`.startReusableNode()
            if (`$composer`.inserting) {
                `$composer`.createNode(nodeFactory)
            } else {
                `$composer`.useNode()
            }
            val updater = `$composer`
            Updater.set(updater, measurePolicy, nodeCompanion.getSetMeasurePolicy())
            Updater.set(updater, localMap, nodeCompanion.getSetResolvedCompositionLocals())
            Updater.set(updater, compositeKeyHash, nodeCompanion.getSetCompositeKeyHash())
            Updater.set(updater, materializedModifier, nodeCompanion.getSetModifier())
            TextResolver.resolve("", "")
            val columnScope = ColumnScopeInstance.INSTANCE
            TextResolver.resolve("", "")
            SingletonAsyncImageKt.AsyncImage(
                buddy.displayIcon, null, SizeKt.size(modifierCompanion, 50f), null, null, null, null, 0.0f, null, 0,
                false, null, `$composer`, 432, 0, 4088,
            )
            // The label is accent while any copies remain and onSurface at zero, in 10sp bold.
            TextKt.Text(
                "$displayRemaining / ${buddy.total}", null,
                if (displayRemaining > 0) ThemeColors.accent else ThemeColors.onSurface, 10.sp, null,
                FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, `$composer`, 199680, 0, 131026,
            )
            // This closes the node first, then the group opened before the count.
            `$composer`.endNode()
            `$composer`.endReplaceGroup()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // When skipped, the cell keeps its previous content.
            `$composer`.skipToGroupEnd()
        }
    }
}

// The buddy the picker holds
internal fun getSelectedBuddy(state: MutableState<BuddyItem?>): BuddyItem? = state.value
