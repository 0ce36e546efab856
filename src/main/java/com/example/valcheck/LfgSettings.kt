package com.example.valcheck

// Fields of the own LFG profile that the editor (ProfileEditContent) changes
data class LfgSettings(
    val bio: String = "",
    val minRankIdx: Int = 0,
    val maxRankIdx: Int = 24,
    val servers: List<String> = emptyList(),
    val modes: List<String> = emptyList(),
    val mainRole: String = "",
    val secondaryRoles: List<String> = emptyList(),
    val age: String = "",
    val gender: String = "",
    val timezone: String = ""
) {
    // Writes the edited fields back over the stored profile (rank, active and mic stay)
    fun toLfgProfile(base: LfgProfile): LfgProfile = base.copy(
        text = bio, minRankIdx = minRankIdx, maxRankIdx = maxRankIdx, servers = servers, modes = modes,
        mainRole = mainRole, secRoles = secondaryRoles, age = age, gender = gender, timezone = timezone
    )

    companion object {
        fun from(p: LfgProfile) = LfgSettings(
            p.text, p.minRankIdx, p.maxRankIdx, p.servers, p.modes, p.mainRole, p.secRoles, p.age, p.gender, p.timezone
        )
    }
}
