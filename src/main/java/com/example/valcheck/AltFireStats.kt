/*
 * Immutable group of four nullable Double stats, so any one of them may be absent.
 */
package com.example.valcheck

data class AltFireStats(
    val zoomMultiplier: Double?,
    val fireRate: Double?,
    val runSpeedMultiplier: Double?,
    val firstBulletAccuracy: Double?
)
