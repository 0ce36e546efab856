package com.example.valcheck

internal class ContentTypeLookup(private val contentType: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
        fun lookup(index: Int): Any? {
                return contentType(items[index])
            }
    
            override fun invoke(index: Int): Any? {
                return lookup(index)
            }
    }
