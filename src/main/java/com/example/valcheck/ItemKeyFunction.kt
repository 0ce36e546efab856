/*
 * Maps a list index to the contentType of the item at that position.
 */
package com.example.valcheck

class ItemKeyFunction(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {

    fun keyAt(index: Int): Any? = contentType(items[index])

    override fun invoke(index: Int): Any? = keyAt(index)
}
