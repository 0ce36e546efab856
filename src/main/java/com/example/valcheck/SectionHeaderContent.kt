/*
 * Composes the ability at the given index as a full-width, padded row: a white-tinted icon, a
 * spacer, then a column with the name in bold uppercase above a 12 sp gray description. An ability
 * without a display icon emits nothing, but its two replace groups still open and close. The row
 * and the column are built as layout nodes step by step: each one is started, given its settings
 * and children, and then ended in reverse order.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.example.valcheck

import com.example.valcheck.ComposeCompat.ComposerKt
import com.example.valcheck.ComposeCalls.RowKt
import com.example.valcheck.ComposeCalls.RowScopeInstance
import com.example.valcheck.ComposeCompat.SizeKt
import com.example.valcheck.ComposeCompat.PaddingKt
import androidx.compose.ui.graphics.Color
import com.example.valcheck.ColorFilterCompat
import androidx.compose.ui.graphics.ColorFilter
import com.example.valcheck.ComposeCompat.TextKt
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.example.valcheck.ComposeCalls.ColumnKt
import com.example.valcheck.ComposeCalls.ColumnScopeInstance
import com.example.valcheck.ComposeCalls.ComposablesKt
import com.example.valcheck.ComposeCalls.ComposedModifierKt

/**
 * Renderer for ability rows: icon, name and description.
 */
internal class SectionHeaderContent(
    private val items: List<AbilityDto>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        TextResolver.resolve("", "")
        var dirty: Int
        // When the caller leaves mask 6 or mask 0x30 clear, the composer compares scope or index
        // itself and records 4 or 2, and 32 or 16, for changed or same.
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.changed(scope)) 4 else 2)
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skipping needs the masked bits to equal 146; with changed = 0 and nothing changed, dirty
        // is 18, so the first argument stays true.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, dirty, -1, TextResolver.resolve("", ""))
            }
            val item = items[index]
            val themeColors = ThemeColors
            composer.startReplaceGroup(-432556596)
            TextResolver.resolve("", "")
            composer.startReplaceGroup(1787161879)
            TextResolver.resolve("", "")
            // Without an icon the whole row is left out, not just the image.
            if (item.displayIcon != null) {
                val modifierCompanion = Modifier
                val rowModifier = PaddingKt.padding(SizeKt.fillMaxWidth(modifierCompanion, 0f, 1, null), 0f, 0f, 0f, 24f, 7, null)
                TextResolver.resolve("", "")
                val arrangement = Arrangement
                val horizontalArrangement = arrangement.Start
                val alignment = Alignment
                // Start arrangement with Top alignment places the icon, the spacer and the column
                // left to right, with their tops aligned.
                val rowMeasurePolicy = RowKt.rowMeasurePolicy(horizontalArrangement, alignment.Top, composer, 0)
                TextResolver.resolve("", "")

                // row node
                val rowKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val rowLocalMap = composer.currentCompositionLocalMap
                val rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier)
                val uiNode = ComposeUiNode.Companion
                val rowConstructor = uiNode.getConstructor()
                TextResolver.resolve("", "")
                // invalidApplier is called when the composer has no applier to emit nodes through.
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                // On the first pass a node is built from the constructor; on later passes useNode
                // moves onto the node already there, so the same layout node stays in the tree.
                if (composer.inserting) {
                    composer.createNode(rowConstructor)
                } else {
                    composer.useNode()
                }
                val rowUpdater = composer
                // Each Updater.set pairs a value with the ComposeUiNode setter for it, in this
                // order: measure policy, composition locals, key hash, then modifier.
                Updater.set(rowUpdater, rowMeasurePolicy, uiNode.getSetMeasurePolicy())
                Updater.set(rowUpdater, rowLocalMap, uiNode.getSetResolvedCompositionLocals())
                Updater.set(rowUpdater, rowKeyHash, uiNode.getSetCompositeKeyHash())
                Updater.set(rowUpdater, rowMaterialized, uiNode.getSetModifier())
                TextResolver.resolve("", "")
                val rowScope = RowScopeInstance.INSTANCE
                TextResolver.resolve("", "")

                val iconUrl = item.displayIcon
                val iconSize = SizeKt.size(modifierCompanion, 50f)
                val colors = Color
                SingletonAsyncImageKt.AsyncImage(
                    iconUrl, null, iconSize.background(colors.Transparent), null, null, null, null, 0f,
                    ColorFilterCompat.Companion.tint(ColorFilter.Companion, colors.White, 0, 2, null), 0, false, null, composer, 100663728, 0, 3832
                )
                // The spacer is a sibling of the icon inside the row and separates the icon from
                // the text column.
                SpacerKt.Spacer(SizeKt.width(modifierCompanion, 16f), composer, 6)
                TextResolver.resolve("", "")

                // column node holding name and description
                val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(arrangement.Top, alignment.Start, composer, 0)
                TextResolver.resolve("", "")
                val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val columnLocalMap = composer.currentCompositionLocalMap
                val columnMaterialized = ComposedModifierKt.materializeModifier(composer, modifierCompanion)
                val columnConstructor = uiNode.getConstructor()
                TextResolver.resolve("", "")
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(columnConstructor)
                } else {
                    composer.useNode()
                }
                val columnUpdater = composer
                Updater.set(columnUpdater, columnMeasurePolicy, uiNode.getSetMeasurePolicy())
                Updater.set(columnUpdater, columnLocalMap, uiNode.getSetResolvedCompositionLocals())
                Updater.set(columnUpdater, columnKeyHash, uiNode.getSetCompositeKeyHash())
                Updater.set(columnUpdater, columnMaterialized, uiNode.getSetModifier())
                TextResolver.resolve("", "")
                val columnScope = ColumnScopeInstance.INSTANCE
                TextResolver.resolve("", "")

                // Kotlin's uppercase() applies locale-independent rules, so the title does not
                // change with the device language.
                val title = item.displayName.uppercase()
                TextKt.Text(
                    title, null, themeColors.onSurface, 0L, null, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 196608, 0, 131034
                )
                TextKt.Text(
                    item.description, null, colors.Gray, 12.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 3456, 0, 131058
                )
                // The first endNode closes the column and the second closes the row, matching the
                // two startReusableNode calls in reverse.
                composer.endNode()
                composer.endNode()
            }
            // The inner group closes before the outer one, and both also close on the no-icon
            // path, so every start is matched by an end.
            composer.endReplaceGroup()
            composer.endReplaceGroup()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
            return
        }
        // Reached only when shouldExecute returned false; it leaves the item's earlier output in
        // place.
        composer.skipToGroupEnd()
    }

}
