/*
 * Chroma record with an id and a nullable name, English name and image URL.
 */
package com.example.valcheck

data class TempChroma(
    val id: String,
    val name: String?,
    val nameEn: String?,
    val imageUrl: String?
)
