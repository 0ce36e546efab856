/*
 * Turns an item-to-content-type function into an index lookup; invoking it with an index returns
 * contentType(items[index]).
 */
package com.example.valcheck

class ItemContentTypeMapper<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {

    fun mapItem(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }

    override fun invoke(index: Int): Any? {
        return mapItem(index)
    }
}
