/*
 * Holds the name and optional icon of an equipped skin; isRandom defaults to false.
 */
package com.example.valcheck

data class EquippedSkinInfo(
    val name: String,
    val icon: String?,
    val isRandom: Boolean = false
)
