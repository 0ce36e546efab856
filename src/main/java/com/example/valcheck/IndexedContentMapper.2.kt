package com.example.valcheck

/**
 * Mapper for indexed content
 */
class IndexedContentMapper(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return itemContent(p1)
    }

    fun itemContent(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
