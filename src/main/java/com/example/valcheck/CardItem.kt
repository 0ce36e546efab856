/*
 * Holds one card's identifier, name and optional image links.
 */
package com.example.valcheck

data class CardItem(
    val uuid: String,
    val displayName: String,
    val displayIcon: String?,
    val wideArt: String?,
    val largeArt: String?
)
