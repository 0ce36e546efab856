package com.example.valcheck

internal object NoContentType : Function1<Any?, Any?> {
        override fun invoke(item: Any?): Any? {
            return null
        }
}
