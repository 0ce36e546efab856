/*
 * Wraps Friend search results, an empty list when none is given.
 */
package com.example.valcheck

data class SearchResponse(
    val results: List<Friend> = emptyList()
)
