/*
 * Maps a list index to the content type of that item via contentType.
 */
package com.example.valcheck

class ItemContentTypeFnAlt(private val contentType: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
