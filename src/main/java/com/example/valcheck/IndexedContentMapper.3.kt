package com.example.valcheck

class IndexedContentMapper(
    private val contentType: pb.l_2,
    private val items: List<Any?>
) : pb.l_2 {
    fun invoke(index: Int): Any? {
        val mapped = contentType.invoke(items[index])
        return mapped
    }

    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())
}
