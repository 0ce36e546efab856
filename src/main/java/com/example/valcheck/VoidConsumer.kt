/*
 * Function object that discards its argument and returns null every time.
 */
package com.example.valcheck

object VoidConsumer : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
