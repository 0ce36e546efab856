package com.example.valcheck

class ContentTypeMapper(
    private val contentType: Function1<WeaponAgent, Any?>,
    private val items: List<WeaponAgent>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
