/*
 * A singleton function that ignores its argument and always returns null.
 */
package com.example.valcheck

object NullReturnLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
