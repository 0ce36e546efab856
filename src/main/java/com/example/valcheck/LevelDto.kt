/*
 * Holds one skin level's identity and its optional icon, video and item references.
 */
package com.example.valcheck

data class LevelDto(
    val uuid: String,
    val displayName: String,
    val displayIcon: String?,
    val streamedVideo: String?,
    val levelItem: String?
)
