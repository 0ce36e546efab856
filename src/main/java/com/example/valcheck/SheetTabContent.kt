/*
 * Draws a tab-row indicator in onSurface color at the tab whose index the int state holds.
 * SheetTabIndicator wraps this by building the content from the state and invoking it with the
 * current composer.
 */
package com.example.valcheck

import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import com.example.valcheck.ComposeCompat.ComposerKt
import com.example.valcheck.ComposeCompat.TabRowDefaults

class SheetTabContent(private val sheetTabDelegate: MutableIntState) : (List<TabPosition>, Composer, Int) -> Unit {

    override fun invoke(tabPositions: List<TabPosition>, `$composer`: Composer, `$changed`: Int) {
        TextResolver.resolve("", "")
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-960031997, `$changed`, -1, TextResolver.resolve("", ""))
        }
        val tabRowDefaults = TabRowDefaults.INSTANCE
        tabRowDefaults.Indicator(
            tabRowDefaults.tabIndicatorOffset(Modifier, tabPositions[getIntValue(this.sheetTabDelegate)]),
            0.0f,
            ThemeColors.onSurface,
            `$composer`,
            TabRowDefaults.stability shl 9,
            2,
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}

// The identity sheet's tab indicator, drawn under the selected tab.
@androidx.compose.runtime.Composable
fun SheetTabIndicator(tabPositions: List<TabPosition>, sheetTab: MutableIntState) {
    // Change flags of 0 are passed, and the content has no skip check, so it always draws.
    SheetTabContent(sheetTab)(tabPositions, androidx.compose.runtime.currentComposer, 0)
}

// The index of the selected sheet tab
private fun getIntValue(state: MutableIntState): Int = state.intValue
