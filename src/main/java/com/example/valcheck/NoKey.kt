/*
 * A function that ignores its argument and always returns null.
 */
package com.example.valcheck

internal object NoKey : Function1<Any?, Any?> {
        override fun invoke(item: Any?): Any? {
            return null
        }
    }
