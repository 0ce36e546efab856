/*
 * Groups skins under a weapon name and uuid. value defaults to zero when omitted.
 */
package com.example.valcheck

data class WeaponCategory(
    val name: String,
    val uuid: String,
    val skins: List<SkinItem>,
    val value: Int = 0
)
