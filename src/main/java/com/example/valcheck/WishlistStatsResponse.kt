/*
 * Maps the JSON keys total_wishes and top into a wish count and a StoreStatItem list.
 */
package com.example.valcheck

import com.google.gson.annotations.SerializedName

data class WishlistStatsResponse(
    @SerializedName("total_wishes") val totalWishes: Int,
    @SerializedName("top") val top: List<StoreStatItem>
)
