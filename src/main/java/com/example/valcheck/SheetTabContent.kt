package com.example.valcheck

import b1.c0_2
import b1.f2_2
import y0.l2_2
import y0.m2_2

class SheetTabContent(private val sheetTabDelegate: f2_2) : (List<l2_2>, b1.r_2, Int) -> Unit {

    override fun invoke(tabPositions: List<l2_2>, `$composer`: b1.r_2, `$changed`: Int) {
        TextResolver.resolve("", "")
        if (c0_2.j()) {
            c0_2.n(-960031997, `$changed`, -1, TextResolver.resolve("", ""))
        }
        val tabRowDefaults = m2_2.a
        tabRowDefaults.a(
            tabRowDefaults.d(q1.m_2.a_5, tabPositions[getIntValue(this.sheetTabDelegate)]),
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
