/*
 * Function object that ignores its argument and always returns null.
 */
package com.example.valcheck

object NullAnyFunction : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? = null
}
