/*
 * Turns a list index into the contentType result for the item at that index; invoke and mapItemAt
 * compute the same value.
 */
package com.example.valcheck

class IndexedItemMapper(
	internal val contentType: Function1<Any?, Any?>,
	internal val items: List<Any?>
) : Function1<Int, Any?> {
	operator override fun invoke(index: Int): Any? = contentType(items[index])

    fun mapItemAt(index: Int): Any? =
        contentType(items[index])
}
