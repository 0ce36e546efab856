/*
 * Maps a list index to the content type of the item there, using the supplied function. An index
 * outside the list throws from List.get.
 */
package com.example.valcheck

class ItemMapper<T : Any>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : Function1<Int, Any?> {

    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
