/*
 * Describes one weapon: its identity, a default skin, optional icon, shop and stats blocks, and
 * its skins.
 */
package com.example.valcheck

import com.google.gson.annotations.SerializedName

/**
 * Stats are read from the JSON key weaponStats.
 */
data class WeaponDto(
    val uuid: String,
    val displayName: String,
    val defaultSkinUuid: String?,
    val categoryText: String?,

    val displayIcon: String?,

    val assetPath: String?,
    val shopData: ShopData?,

    @SerializedName("weaponStats")
    val stats: WeaponStats?,

    val skins: List<SkinDto>

)
