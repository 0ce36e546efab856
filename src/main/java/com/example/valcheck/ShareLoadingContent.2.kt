package com.example.valcheck

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import q1.m_2
import x.j3_2
import x.m3_2
import x.p3_2
import y0.n0_2
import y0.n1_2
import y0.t2_2

class ShareLoadingContent(
    private val shareLoading: MutableState<Boolean>,
) {
    @Composable
    fun drawShareLoading(scope: j3_2) {
        if (isShareLoading(shareLoading)) {
            n1_2.a(
                m3_2.o(m_2.a_5, 18.dp),
                AppTheme.getOutline(),
                2.dp,
            )
        } else {
            n0_2.b(
                v0.p_2.a(t0.b_2.a.a()),
                null,
                m_2.a_5,
                AppTheme.getTertiary(),
            )
        }

        p3_2.a(m3_2.s(m_2.a_5, 8.dp))

        t2_2.b(
            TextResolver.resolve("", ""),
            m_2.a_5,
            AppTheme.getOutline(),
        )
    }
}
