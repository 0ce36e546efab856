/*
 * Maps an index to contentType's result for that item; bad indexes fail in the items lookup.
 */
package com.example.valcheck

class ItemKeyMapper(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {

    override fun invoke(idx: Int): Any? {
        return contentType.invoke(items[idx])
    }
}
