/*
 * Favorite callback that ignores its argument and always returns null.
 */
package com.example.valcheck

object NoOpFavoriteHandler : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
