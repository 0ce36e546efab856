/*
 * Describes one skin level by uuid, with an optional name, icon and video, and an owned flag that
 * defaults to false.
 */
package com.example.valcheck

data class SkinLevel(
    val uuid: String,
    val displayName: String?,
    val displayIcon: String?,
    val streamedVideo: String?,
    val owned: Boolean = false
)
