/*
 * Content-type function that gives null for any item.
 */
package com.example.valcheck

object NoContentType : (Any?) -> Nothing? {

    override fun invoke(it: Any?): Nothing? {
        return null
    }
}
