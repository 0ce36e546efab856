/*
 * Click callback that ignores its argument and always returns null.
 */
package com.example.valcheck

object NoOpClickHandler : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
