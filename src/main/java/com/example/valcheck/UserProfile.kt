/*
 * Gson-mapped user profile. SerializedName maps snake_case JSON keys to camelCase properties;
 * unannotated fields must match their JSON keys exactly. Defaults apply when built from Kotlin.
 * Gson has no no-arg constructor here, so it fills absent keys with null or zero instead.
 */
package com.example.valcheck

import com.google.gson.annotations.SerializedName

/**
 * Built from Kotlin, rr starts at 0 out of rrMax 100, pro_expires_at at 0.0, and favorites and
 * accounts as empty lists rather than null.
 */
data class UserProfile(
    @SerializedName("valcheck_id") val valcheckId: String,
    val name: String?,
    val tag: String?,
    val rank: String?,
    @SerializedName("rank_icon") val rankIcon: String?,
    val peak: String?,
    val card: String?,
    val avatar: String?,
    val valcheck_avatar: String?,
    @SerializedName("riot_access_token") val riotAccessToken: String?,
    val rr: Int = 0,
    val rrMax: Int = 100,
    @SerializedName("account_level") val accountLevel: Int = 0,
    val xp: Int = 0,
    val license: String? = TextResolver.resolve("", ""),
    @SerializedName("pro_expires_at") val pro_expires_at: Double? = 0.0,
    @SerializedName("has_purchased") val has_purchased: Boolean? = false,
    @SerializedName("favorites_data") val favorites: List<FavoriteSkin>? = emptyList(),
    @SerializedName("telegram_id") val telegramId: Long? = null,
    @SerializedName("telegram_username") val telegramUsername: String? = null,
    @SerializedName("inventory_value") val inventoryValue: Int = 0,
    @SerializedName("purchased_bps") val purchasedBps: Int = 0,
    /** All Riot accounts linked to this profile. */
    val accounts: List<RiotAccountDto>? = emptyList()
)
