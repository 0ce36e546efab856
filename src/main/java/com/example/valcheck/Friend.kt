/*
 * Gson model of a friend row. The three snake_case JSON keys map to camelCase properties through
 * @SerializedName, and the other fields match by name.
 */
package com.example.valcheck

import com.google.gson.annotations.SerializedName

// A friend or a user found by search
data class Friend(
    val id: String,
    val username: String,
    val avatar: String? = null,
    val status: String = "",
    @SerializedName("is_online") val isOnline: Boolean = false,
    @SerializedName("unread_count") val unreadCount: Int = 0,
    @SerializedName("riot_id") val riotId: String? = null,
    val lfg: LfgProfile? = null
) {
    /**
     * Alias that always returns username.
     */
    val name: String get() = username
}
