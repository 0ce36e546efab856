/*
 * A function object that returns a skin's display name, usable wherever a (SkinDto) -> String is
 * expected.
 */
package com.example.valcheck

/**
 * Function reference to the skin name
 */
object SkinNameRef : (SkinDto) -> String {
    override fun invoke(skin: SkinDto): String {
        return skinName(skin)
    }

    fun skinName(skin: SkinDto): String {
        return getSkinDisplayName(skin)
    }
}

fun getSkinDisplayName(skin: SkinDto): String = skin.displayName
