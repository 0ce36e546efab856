package com.example.valcheck

class IndexedContentMapper(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Any?) -> Any? {

    fun mapItemAt(index: Int): Any? =
        contentType(items[index])

    override fun invoke(p1: Any?): Any? =
        mapItemAt((p1 as Number).toInt())
}
