/*
 * Describes one skin chroma, its optional images and ownership flag.
 */
package com.example.valcheck

data class SkinChroma(
    val uuid: String,
    val displayName: String,
    val swatch: String?,
    val displayIcon: String?,
    val fullRender: String?,
    val owned: Boolean
)
