/*
 * Holds a favorite skin's uuid and name; equality compares both.
 */
package com.example.valcheck

data class FavoriteSkin(
    val uuid: String,
    val name: String
)
