package com.example.valcheck

class ItemKeyLookup(
    private val items: List<*>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Only the index lookup happens; no key is derived from the item
        items[index]
        return null
    }
}
