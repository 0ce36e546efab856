/*
 * Builds one row of a lazy list for the item at index, made of a checkbox and a label inside a
 * full-width clickable Row. The row reads the item key from items and checks selectedList to set
 * the checked state. It takes the label from displayMap, or uses the key when there is no entry.
 * The click action is remembered and rebuilt only when an input changes. The Row node is emitted
 * by hand through the composer, so each group and node start must keep its matching end in the
 * same order.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.example.valcheck

import com.example.valcheck.ComposeCompat.ComposerKt
import com.example.valcheck.ClickableCompat
import com.example.valcheck.ComposeCalls.RowKt
import com.example.valcheck.ComposeCalls.RowScopeInstance
import com.example.valcheck.ComposeCompat.SizeKt
import com.example.valcheck.ComposeCompat.PaddingKt
import androidx.compose.ui.graphics.Color
import com.example.valcheck.ComposeCompat.TextKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.example.valcheck.ComposeCalls.ComposablesKt
import com.example.valcheck.ComposeCalls.ComposedModifierKt

class SelectionItemRow(
    private val items: List<String>,
    private val selectedList: MutableList<String>,
    private val displayMap: Map<String, String>?
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        TextResolver.resolve("", "")

        // Marks which arguments changed since the last composition.
        var normalizedMask = changed
        // When the caller leaves scope's change bits at 0, the composer is asked: 0x4 means
        // changed and 0x2 means unchanged.
        if ((changed and 0x6) == 0) {
            normalizedMask = normalizedMask or if (composer.changed(scope)) 0x4 else 0x2
        }
        // The index uses the next slot, where 0x20 means changed and 0x10 means unchanged.
        if ((normalizedMask and 0x30) == 0) {
            normalizedMask = normalizedMask or if (composer.changed(index)) 0x20 else 0x10
        }

        // The body can skip only when the bits under 0x93 equal 0x92. For example, changed = 0
        // with both inputs unchanged gives 0x12, which is not 0x92, so the body runs.
        val needsPaint = (normalizedMask and 0x93) != 0x92
        // shouldExecute weighs that result against the low force bit to decide between running and
        // skipping.
        if (composer.shouldExecute(needsPaint, normalizedMask and 0x1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, normalizedMask, -1, TextResolver.resolve("", ""))
            }

            // index must lie within items, or this lookup throws.
            val itemKey = items[index]
            // This outer group stays open until the endReplaceGroup after endNode.
            composer.startReplaceGroup(-1678945023)

            TextResolver.resolve("", "")
            val isSelected = selectedList.contains(itemKey)

            // The label falls back to the key itself. With displayMap holding "a" to "Alpha", "a"
            // shows Alpha and "b" shows b, and a null map always shows keys.
            val displayLabel = displayMap?.get(itemKey) ?: itemKey

            composer.startReplaceGroup(-1162534754)
            TextResolver.resolve("", "")
            // Non-short-circuit or runs all three changed checks on every pass, so the composer
            // reads its slots in the same order each time.
            val invalid = composer.changed(isSelected) or composer.changedInstance(selectedList) or composer.changed(itemKey)
            // Reuses the remembered click action unless an input changed.
            val remembered = composer.rememberedValue()
            // Composer.Empty marks a slot with nothing stored yet, so the first composition always
            // builds a new action.
            val clickFn = if (!invalid && remembered !== Composer.Empty) {
                remembered as () -> Unit
            } else {
                // The new action is stored so later passes with the same inputs reuse it.
                ToggleOptionAction(isSelected, selectedList, itemKey).also(composer::updateRememberedValue)
            }
            composer.endReplaceGroup()

            // Padding comes after clickable in the chain, so the padded area also takes clicks,
            // and fillMaxWidth stretches the click target across the row.
            val rowModifier = PaddingKt.padding(
                ClickableCompat.clickable(
                    SizeKt.fillMaxWidth(
                        Modifier,
                        0.0f,
                        1,
                        null
                    ),
                    false,
                    null,
                    null,
                    null,
                    clickFn,
                    15,
                    null
                ),
                0.0f,
                Dp(8.0f),
                1,
                null
            )

            val rowArrangement = Arrangement.Start
            val rowAlignment = Alignment.CenterVertically
            TextResolver.resolve("", "")

            // The children are laid out from the start and centered vertically.
            val rowMeasurePolicy = RowKt.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 0x30)
            TextResolver.resolve("", "")
            val idHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
            val rowLocalMap = composer.currentCompositionLocalMap
            val rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier)

            val uiNode = ComposeUiNode.Companion
            val rowConstructor = uiNode.getConstructor()

            TextResolver.resolve("", "")
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            // The following node calls must come before endNode below, otherwise the node tree and
            // the groups fall out of step.
            composer.startReusableNode()

            // A new node is created only on first insertion; later passes reuse the existing one.
            if (composer.inserting) {
                composer.createNode(rowConstructor)
            } else {
                composer.useNode()
            }

            val rowUpdater = composer
            // These setters attach layout, locals, key hash and modifier to the node, and run
            // between the node's start and end.
            Updater.set(rowUpdater, rowMeasurePolicy, uiNode.getSetMeasurePolicy())
            Updater.set(rowUpdater, rowLocalMap, uiNode.getSetResolvedCompositionLocals())
            Updater.set(rowUpdater, idHash, uiNode.getSetCompositeKeyHash())
            Updater.set(rowUpdater, rowMaterialized, uiNode.getSetModifier())

            TextResolver.resolve("", "")
            val rowScope = RowScopeInstance.INSTANCE

            TextResolver.resolve("", "")
            // No change callback is passed, so the checkbox only mirrors isSelected, and taps
            // reach clickFn through the row.
            CheckboxKt.Checkbox(
                isSelected,
                null,
                null,
                false,
                CheckboxDefaultsCompat.INSTANCE.colors(ThemeColors.onSurface, 0L, 0L, 0L, 0L, 0L, composer, CheckboxDefaultsCompat.stability shl 0x12, 0x3E),
                null,
                composer,
                0x30,
                0x2C
            )

            val labelColor = Color.White
            // The 8 dp value puts space between the label and the checkbox.
            TextKt.Text(
                displayLabel,
                PaddingKt.padding(
                    Modifier,
                    Dp(8.0f),
                    0.0f,
                    0.0f,
                    0.0f,
                    14,
                    null
                ),
                labelColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                432,
                0,
                131064
            )

            // Closes the Row node, and then the outer group opened before the lookup is closed.
            composer.endNode()
            composer.endReplaceGroup()

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
