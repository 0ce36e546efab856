/*
 * A shared singleton function that ignores its argument and always returns null.
 */
package com.example.valcheck

object NullKeyFunction : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
