/*
 * Bundles a token with the weapon sets to be updated.
 */
package com.example.valcheck

data class SetsUpdateRequest(
    val token: String,
    val sets: List<WeaponSet>
)
