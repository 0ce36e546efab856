package com.example.valcheck

// An owned skin of a weapon with its levels and chromas
data class SkinItem(
    val uuid: String,
    val name: String,
    val displayIcon: String?,
    val levels: List<SkinLevel> = emptyList(),
    val chromas: List<SkinChroma> = emptyList()
) {
    val id: String get() = uuid
    val icon: String? get() = displayIcon
}
