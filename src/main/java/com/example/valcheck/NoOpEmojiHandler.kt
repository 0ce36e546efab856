/*
 * A single stateless function that ignores its argument and always returns null.
 */
package com.example.valcheck

object NoOpEmojiHandler : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
