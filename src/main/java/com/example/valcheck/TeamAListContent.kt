package com.example.valcheck

import androidx.compose.runtime.Composable
import x1.v1_2
import z.e_2

class TeamAListContent(
    private val displayTeamA: List<Map<String, Any>>,
) {
    @Composable
    fun drawTeamA(scope: e_2) {
        drawTeamList(
            title = TextResolver.resolve("", ""),
            players = displayTeamA,
            color = v1_2.d(0xFF16E5B4),
        )
    }
}
