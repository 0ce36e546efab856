package com.example.valcheck

import androidx.compose.runtime.Composable
import x1.v1_2
import z.e_2

class TeamBListContent(
    private val displayTeamB: List<Map<String, Any>>,
) {
    @Composable
    fun drawTeamB(scope: e_2) {
        drawTeamList(
            title = TextResolver.resolve("", ""),
            players = displayTeamB,
            color = v1_2.d(0xFFFF4655),
        )
    }
}
