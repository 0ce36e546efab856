/*
 * Ignores its argument and always returns null, whatever item it receives.
 */
package com.example.valcheck

object NullResultLambda : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
