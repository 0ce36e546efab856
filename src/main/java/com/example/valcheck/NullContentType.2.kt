package com.example.valcheck

// Default content type for list items: none.
object NullContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
