package com.example.valcheck

/**
 * Function reference to the favorite flag of a skin
 */
object FavoriteFlagRef : (SkinDto) -> Boolean {
    override fun invoke(skin: SkinDto): Boolean {
        return favoriteFlag(skin)
    }

    fun favoriteFlag(skin: SkinDto): Boolean {
        return isFavoriteSkin(skin)
    }
}

fun isFavoriteSkin(skin: SkinDto): Boolean = skin.isFavorite
