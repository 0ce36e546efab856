/*
 * Adapts a list and per-item getter into an index-to-content-type function.
 */
package com.example.valcheck

class ContentTypeMapper<T>(
    private val getContentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return getContentType(items[index])
    }
}
