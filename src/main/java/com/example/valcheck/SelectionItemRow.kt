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
        gridScope: LazyItemScope,
        idx: Int,
        composerScope: Composer,
        flags: Int
    ) {
        TextResolver.resolve("", "")
        val composerReady = flags

        // Marks which arguments changed since the last composition.
        var normalizedMask = composerReady
        if ((flags and 0x6) == 0) {
            normalizedMask = normalizedMask or if (composerScope.changed(gridScope)) 0x4 else 0x2
        }
        if ((normalizedMask and 0x30) == 0) {
            normalizedMask = normalizedMask or if (composerScope.changed(idx)) 0x20 else 0x10
        }

        val needsPaint = (normalizedMask and 0x93) != 0x92
        if (composerScope.shouldExecute(needsPaint, normalizedMask and 0x1)) {
            if (ComposerKt.j()) {
                ComposerKt.n(802480018, normalizedMask, -1, TextResolver.resolve("", ""))
            }

            val itemKey = items[idx]
            composerScope.startReplaceGroup(-1678945023)

            TextResolver.resolve("", "")
            val isSelected = selectedList.contains(itemKey)

            val displayLabel = displayMap?.get(itemKey) ?: itemKey

            composerScope.startReplaceGroup(-1162534754)
            TextResolver.resolve("", "")
            val selectionBag = composerScope.changed(isSelected) or composerScope.changedInstance(selectedList) or composerScope.changed(itemKey)
            // Reuses the remembered click action unless an input changed.
            val remembered = composerScope.rememberedValue()
            val clickFn = if (!selectionBag && remembered !== Composer.Empty) {
                remembered as () -> Unit
            } else {
                ToggleOptionAction(isSelected, selectedList, itemKey).also(composerScope::updateRememberedValue)
            }
            composerScope.endReplaceGroup()

            val rowShell = PaddingKt.p(
                ClickableCompat.m(
                    SizeKt.h(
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

            val placeholderLogic = RowKt.b(rowArrangement, rowAlignment, composerScope, 0x30)
            TextResolver.resolve("", "")
            val idHash = ComposablesKt.b(composerScope, 0).hashCode()
            val previewSet = composerScope.currentCompositionLocalMap
            val accentStyle = ComposedModifierKt.materializeModifier(composerScope, rowShell)

            val selectionListener = ComposeUiNode.Companion
            val uAnchor = selectionListener.b()

            TextResolver.resolve("", "")
            if (composerScope.applier == null) {
                ComposablesKt.d()
            }
            composerScope.startReusableNode()

            if (composerScope.inserting) {
                composerScope.createNode(uAnchor)
            } else {
                composerScope.useNode()
            }

            val nodeRefresh = Updater.b(composerScope)
            Updater.f(nodeRefresh, placeholderLogic, selectionListener.d())
            Updater.f(nodeRefresh, previewSet, selectionListener.f())
            Updater.c(nodeRefresh, idHash, selectionListener.c())
            Updater.f(nodeRefresh, accentStyle, selectionListener.e())

            TextResolver.resolve("", "")
            val flowChrome = RowScopeInstance.a

            TextResolver.resolve("", "")
            CheckboxKt.a(
                isSelected,
                null,
                null,
                false,
                CheckboxDefaultsCompat.a.b(ThemeColors.onSurface, 0L, 0L, 0L, 0L, 0L, composerScope, CheckboxDefaultsCompat.b shl 0x12, 0x3E),
                null,
                composerScope,
                0x30,
                0x2C
            )

            val labelFormatting = Color.White
            TextKt.b(
                displayLabel,
                PaddingKt.r(
                    Modifier,
                    Dp(8.0f),
                    0.0f,
                    0.0f,
                    0.0f,
                    14,
                    null
                ),
                labelFormatting,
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
                composerScope,
                432,
                0,
                131064
            )

            composerScope.endNode()
            composerScope.endReplaceGroup()

            if (ComposerKt.j()) {
                ComposerKt.m()
            }
        } else {
            composerScope.skipToGroupEnd()
        }
    }
}
