/*
 * Maps an index to the result of contentType applied to the item at that position in items.
 */
package com.example.valcheck

class IndexedItemContent(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {

    fun renderItem(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }

    override fun invoke(p1: Int): Any? = renderItem(p1)
}
