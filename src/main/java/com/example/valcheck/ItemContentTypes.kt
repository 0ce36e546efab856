package com.example.valcheck

// Maps an item index to the content type of the item at that index.
class ItemContentTypes(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
