package com.example.valcheck

import com.google.gson.annotations.SerializedName

/** A Riot account linked to the ValCheck profile. */
data class RiotAccountDto(
    val name: String,
    val tag: String,
    val puuid: String,
    @SerializedName("is_active") val isActive: Boolean = false
)
