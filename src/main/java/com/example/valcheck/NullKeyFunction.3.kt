package com.example.valcheck

object NullKeyFunction : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
