package com.example.valcheck

class ItemTypeMapper<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    fun mapItem(index: Int): Any? =
        contentType(items[index])

    override fun invoke(index: Int): Any? =
        mapItem(index)
}
