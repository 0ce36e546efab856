package com.example.valcheck

/**
 * Content type that is null for every item.
 */
internal object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
