/*
 * Maps a list index to the result of contentType applied to the item at that position. Every
 * method does the same lookup. The Any? invoke first turns any Number into an Int, so a Double
 * index is truncated, and a null index throws.
 */
package com.example.valcheck

class IndexedContentMapper(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<*>
) : Function1<Any?, Any?> {
    override fun invoke(index: Any?): Any? {
        val i = (index as Number).toInt()
        return contentAt(i)
    }

    fun contentAt(i: Int): Any? {
        return contentType.invoke(items[i])
    }

    fun invoke(index: Int): Any? {
        val mapped = contentType.invoke(items[index])
        return mapped
    }

    fun itemContent(index: Int): Any? {
        return contentType.invoke(items[index])
    }

    fun mapItem(i: Int): Any? = contentType(items[i])

    fun mapItemAt(index: Int): Any? =
        contentType(items[index])
}
