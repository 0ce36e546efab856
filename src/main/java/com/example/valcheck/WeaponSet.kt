/*
 * Names a set and keeps its skins and identity as untyped string-keyed maps.
 */
package com.example.valcheck

data class WeaponSet(
    val name: String,
    val skins: List<Map<String, Any>>,
    val identity: Map<String, Any>
)
