/*
 * Ignores its argument and always returns null, a no-op one-argument function.
 */
package com.example.valcheck

object NullFunction : Function1<Any?, Void?> {
    override fun invoke(obj: Any?): Void? { return null }
}
