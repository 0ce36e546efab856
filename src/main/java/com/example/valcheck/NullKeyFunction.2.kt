package com.example.valcheck

object NullKeyFunction : Function1<Any?, Void?> {
    override fun invoke(obj: Any?): Void? { return null }
}
