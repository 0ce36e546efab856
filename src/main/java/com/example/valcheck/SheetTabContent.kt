package com.example.valcheck

import androidx.compose.material3.TabPosition as l2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState as f2_2
import androidx.compose.ui.Modifier
import com.example.valcheck.ComposeCompat.ComposerKt as c0_2
import com.example.valcheck.ComposeCompat.TabRowDefaults as m2_2

class SheetTabContent(private val sheetTabDelegate: f2_2) : (List<l2_2>, Composer, Int) -> Unit {

    override fun invoke(tabPositions: List<l2_2>, `$composer`: Composer, `$changed`: Int) {
        TextResolver.resolve("", "")
        if (c0_2.j()) {
            c0_2.n(-960031997, `$changed`, -1, TextResolver.resolve("", ""))
        }
        val tabRowDefaults = m2_2.a
        tabRowDefaults.a(
            tabRowDefaults.d(Modifier, tabPositions[getIntValue(this.sheetTabDelegate)]),
            0.0f,
            ThemeColors.onSurface,
            `$composer`,
            m2_2.c_4 shl 9,
            2,
        )
        if (c0_2.j()) {
            c0_2.m()
        }
    }
}

// The identity sheet's tab indicator, drawn under the selected tab.
@androidx.compose.runtime.Composable
fun SheetTabIndicator(tabPositions: List<l2_2>, sheetTab: f2_2) {
    SheetTabContent(sheetTab)(tabPositions, androidx.compose.runtime.currentComposer, 0)
}

// The index of the selected sheet tab
private fun getIntValue(state: f2_2): Int = state.intValue
