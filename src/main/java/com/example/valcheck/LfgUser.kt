/*
 * Describes one user, an optional Riot ID and their LfgProfile.
 */
package com.example.valcheck

import com.google.gson.annotations.SerializedName

/**
 * JSON keys user_id and riot_id are snake_case and are mapped by SerializedName.
 */
data class LfgUser(
    @SerializedName("user_id")
    val userId: String,
    val username: String,
    @SerializedName("riot_id")
    val riotId: String?,
    val lfg: LfgProfile,
    val avatar: String? = null
)
