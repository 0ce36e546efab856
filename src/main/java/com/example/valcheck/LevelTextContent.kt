package com.example.valcheck

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import d3.r_2
import q1.m_2
import x.u2_2
import x1.t1_2
import y0.t2_2

class LevelTextContent(
    private val level: Int,
) {
    @Composable
    fun drawLevel() {
        t2_2.b(
            level.toString(),
            u2_2.o(m_2.a_5, 6.dp, 1.dp),
            t1_2.b.i(),
            10.sp,
            null,
            r_2.o.a(),
        )
    }
}
