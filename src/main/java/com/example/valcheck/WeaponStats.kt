/*
 * Holds a weapon's combat figures: fire rate, magazine, reload and equip times, run speed,
 * penetration, accuracy, alternate-fire type and stats, pellet count and damage ranges, with every
 * field nullable.
 */
package com.example.valcheck

import com.google.gson.annotations.SerializedName

data class WeaponStats(
    val fireRate: Double?,
    val magazineSize: Int?,
    val reloadTimeSeconds: Double?,
    val equipTimeSeconds: Double?,
    val runSpeedMultiplier: Double?,
    val wallPenetration: String?,
    val firstBulletAccuracy: Double?,
    val altFireType: String?,

    // El JSON llama a este bloque "adsStats"
    @SerializedName("adsStats")
    val altFireStats: AltFireStats?,

    val shotgunPelletCount: Int?,
    val damageRanges: List<DamageRange>?
)
