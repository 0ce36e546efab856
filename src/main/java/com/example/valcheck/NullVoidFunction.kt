/*
 * Function object that discards any argument and returns a null Void.
 */
package com.example.valcheck

object NullVoidFunction : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? = null
}
