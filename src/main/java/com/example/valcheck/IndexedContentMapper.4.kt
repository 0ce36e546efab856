package com.example.valcheck

class IndexedContentMapper(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    fun mapItem(i: Int): Any? = contentType(items[i])
    override fun invoke(index: Int): Any? = mapItem(index)
}
