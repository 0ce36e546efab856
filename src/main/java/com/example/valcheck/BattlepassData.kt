/*
 * Gson maps this battle pass snapshot from snake_case JSON keys; only nextReward may be null, the
 * other fields are non-null types.
 */
package com.example.valcheck

import com.google.gson.annotations.SerializedName

data class BattlepassData(
    @SerializedName("season_name")
    val seasonName: String,
    @SerializedName("ends_at")
    val endsAt: String,
    @SerializedName("current_level")
    val currentLevel: Int,
    @SerializedName("current_xp")
    val currentXp: Int,
    @SerializedName("next_reward")
    val nextReward: BpReward?,
    val chapters: List<BpChapter>
)
