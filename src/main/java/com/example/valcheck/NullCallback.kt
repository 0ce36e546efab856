/*
 * A callback that accepts any value, including null, and always returns null.
 */
package com.example.valcheck

/**
 * Null callback implementation
 */
object NullCallback : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
