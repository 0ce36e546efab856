/*
 * Callback that ignores its argument and always returns null.
 */
package com.example.valcheck

object NoopCallbackAlt : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
