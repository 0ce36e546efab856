package com.example.valcheck

// An owned weapon with its skins and the buddies that can go on it
data class InventoryItem(
    val uuid: String,
    val name: String,
    val category: String,
    val skins: List<SkinItem>,
    val buddies: List<BuddyItem> = emptyList()
)
