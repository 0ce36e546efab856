package com.example.valcheck

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

// The index -> content-type mappers that the lazy lists are handed, each now one class merged from its pieces
class SplitPiecesTest {

    private val chapters = listOf("a", "bb", "ccc")
    private val typeOf: (Any?) -> Any? = { (it as String).length }

    @Test
    fun everyMapperFormGivesTheContentTypeOfTheItemAtThatIndex() {
        val lookup = ContentTypeLookup(typeOf, chapters)
        val indexed = IndexedContentMapper(typeOf, chapters)
        val itemMapper = IndexedItemMapper(typeOf, chapters)
        val typeMapper = ItemTypeMapper<String>({ it.length }, chapters)
        for (i in chapters.indices) {
            val expected = chapters[i].length
            val boxed: Any? = i
            val forms = listOf(
                lookup(i), lookup.lookup(i),
                indexed(boxed), indexed.invoke(i), indexed.contentAt(i), indexed.itemContent(i), indexed.mapItem(i), indexed.mapItemAt(i),
                itemMapper(i), itemMapper.mapItemAt(i),
                typeMapper(i), typeMapper.mapItem(i),
            )
            forms.forEach { assertEquals(expected, it) }
        }
        // The list items that have no content type get none
        assertNull(NullContentType(chapters[0]))
        assertNull(NoContentType(chapters[0]))
        assertNull(NullKeyFunction(chapters[0]))
    }
}
