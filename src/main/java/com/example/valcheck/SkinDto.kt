package com.example.valcheck

data class SkinDto(
    val uuid: String,
    val displayName: String,
    val displayIcon: String?,
    val contentTierUuid: String?,
    val chromas: List<ChromaDto>?,
    val levels: List<LevelDto>?,
    // The favourite flag: the skins data the app reads carries none, and nothing sets it
    val isFavorite: Boolean = false
)
