/*
 * Gson-mapped friend request. riotId reads the JSON key riot_id, and avatar and lfg default to
 * null.
 */
package com.example.valcheck

import com.google.gson.annotations.SerializedName

data class FriendRequest(
    val id: String,
    val username: String,
    val avatar: String? = null,
    @SerializedName("riot_id")
    val riotId: String,
    val lfg: LfgProfile? = null
)
