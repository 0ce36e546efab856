package com.example.valcheck

/** Resolves the content type of the item at an index. */
internal class ContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    fun lookup(index: Int): Any? {
        return contentType(items[index])
    }

    override fun invoke(index: Int): Any? = contentType(items[index])
}
