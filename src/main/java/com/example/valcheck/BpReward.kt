/*
 * Holds one reward level; Gson maps the is_free and xp_required JSON keys to isFree and
 * xpRequired, and other fields keep their own names.
 */
package com.example.valcheck

import com.google.gson.annotations.SerializedName

data class BpReward(
    val level: Int,
    val name: String,
    val icon: String?,
    @SerializedName("is_free") val isFree: Boolean,
    @SerializedName("xp_required") val xpRequired: Int,
    val claimed: Boolean
)
