/*
 * A shared function object that ignores its argument and always returns null.
 */
package com.example.valcheck

object NullInvoker : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
