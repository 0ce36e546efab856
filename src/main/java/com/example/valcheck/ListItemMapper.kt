/*
 * Turns a content-type lambda into a function that looks up each item by its index in a fixed
 * list.
 */
package com.example.valcheck

class ListItemMapper(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    fun mapItem(index: Int): Any? {
        // Throws IndexOutOfBoundsException when index is outside items.
        return contentType.invoke(items[index])
    }

    override fun invoke(index: Int): Any? = mapItem(index)
}
