/*
 * Returns contentType applied to the item at an index; invoke and mapItem give the same result.
 */
package com.example.valcheck

class ItemTypeMapper<T>(private val contentType: (T) -> Any?, private val items: List<T>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return this.contentType(this.items[index])
    }

    fun mapItem(index: Int): Any? =
        contentType(items[index])
}
