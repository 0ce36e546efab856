/*
 * Immutable chroma record with a non-null uuid and displayName and four nullable string fields.
 */
package com.example.valcheck

data class ChromaDto(
    val uuid: String,
    val displayName: String,
    val displayIcon: String?,
    val fullRender: String?,
    val swatch: String?,
    val streamedVideo: String?
)
