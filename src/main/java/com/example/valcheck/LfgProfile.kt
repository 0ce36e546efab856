/*
 * Holds a profile record for Gson to read; because every property has a default, Kotlin gives it a
 * no-arg constructor, so absent JSON keys keep these defaults.
 */
package com.example.valcheck

import com.google.gson.annotations.SerializedName

data class LfgProfile(
    val active: Boolean = false,
    val text: String = "",
    val rank: String = TextResolver.resolve("", ""),
    @SerializedName("min_rank_idx") val minRankIdx: Int = 0,
    @SerializedName("max_rank_idx") val maxRankIdx: Int = 24,
    val servers: List<String> = emptyList(),
    val modes: List<String> = emptyList(),
    @SerializedName("main_role") val mainRole: String = TextResolver.resolve("", ""),
    @SerializedName("sec_roles") val secRoles: List<String> = emptyList(),
    val age: String = "",
    val gender: String = TextResolver.resolve("", ""),
    val mic: Boolean = true,
    val timezone: String = ""
)
