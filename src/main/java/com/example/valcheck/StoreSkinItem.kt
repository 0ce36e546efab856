/*
 * Describes a store skin read with Gson, which maps rarity_uuid and is_owned. Kotlin callers may
 * omit isOwned, which is then false, and levels and chromas, which are then null.
 */
package com.example.valcheck

import com.google.gson.annotations.SerializedName

data class StoreSkinItem(
    val uuid: String,
    val name: String,
    val icon: String?,
    val price: Int,
    @SerializedName("rarity_uuid") val rarityUuid: String?,
    @SerializedName("is_owned") val isOwned: Boolean = false,
    val levels: List<SkinLevel>? = null,
    val chromas: List<SkinChroma>? = null
)
