/*
 * Calling it with an index returns contentType of items[index], and an index outside the list
 * throws from that lookup.
 */
package com.example.valcheck

class ItemContentIndexer(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    fun renderIndexedItem(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }

    override fun invoke(p1: Int) = renderIndexedItem(p1)
}
