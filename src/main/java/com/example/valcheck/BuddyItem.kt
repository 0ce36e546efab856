/*
 * Holds one buddy entry with its counts; Gson fills levelUuid from the JSON key "level_uuid".
 */
package com.example.valcheck

import com.google.gson.annotations.SerializedName

data class BuddyItem(
    val uuid: String,
    @SerializedName("level_uuid") val levelUuid: String,
    val displayName: String,
    val displayIcon: String?,
    val total: Int,
    val used: Int,
    val available: Int
)
