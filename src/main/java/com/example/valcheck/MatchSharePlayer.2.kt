package com.example.valcheck

internal data class MatchSharePlayer(
    val name: String,
    val tag: String,
    val k: Int,
    val d: Int,
    val a: Int,
    val kd: Double,
    val hs: Int,
    val isMvp: Boolean,
    val isTeamMvp: Boolean,
    val mvpScore: Double,
    val rankIcon: String?,
    val agentIcon: String?,
    val isMe: Boolean
) {
    override fun toString(): String =
        "MatchSharePlayer(name=" + name + ", tag=" + tag + "" + k + "" + d + "" + a + "" + kd +
            "" + hs + "" + isMvp + "" + isTeamMvp + ", mvpScore=" + mvpScore +
            ", rankIcon=" + rankIcon + ", agentIcon=" + agentIcon + "" + isMe + ")"
}
