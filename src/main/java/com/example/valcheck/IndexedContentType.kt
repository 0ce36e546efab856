package com.example.valcheck

/**
 * Looks up the content type of the item at an index.
 */
internal class IndexedContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }

}
