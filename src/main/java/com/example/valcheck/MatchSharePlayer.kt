/*
 * Holds one parsed player row for the card, including the derived ranking score and the MVP flags
 * that balanceTeams sets through copy.
 */
package com.example.valcheck

data class MatchSharePlayer(
    val name: String,
    val tag: String,
    val kills: Int,
    val deaths: Int,
    val assists: Int,
    val kdRatio: Double,
    val headshots: Int,
    val isMe: Boolean,
    val isMvp: Boolean,
    val mvpScore: Double,
    val agentIcon: String?,
    val rankIcon: String?,
    val isTeamMvp: Boolean
)
