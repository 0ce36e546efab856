/*
 * Holds one bonus offer read from JSON, with optional skin levels and chromas.
 */
package com.example.valcheck

import com.google.gson.annotations.SerializedName

/**
 * Gson maps snake_case keys like original_price to the annotated properties; the other properties
 * use their own names as keys.
 */
data class BonusOffer(
    val uuid: String,
    val name: String,
    val icon: String?,
    val price: Int,
    @SerializedName("original_price") val originalPrice: Int,

    @SerializedName("is_owned") val isOwnedServer: Boolean,

    @SerializedName("rarity_uuid") val rarityUuid: String?,

    val levels: List<SkinLevel>? = null,

    val chromas: List<SkinChroma>? = null,
)
