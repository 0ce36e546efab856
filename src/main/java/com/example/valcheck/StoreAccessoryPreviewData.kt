/*
 * Non-null id, name, icon, type and price for previewing one store accessory.
 */
package com.example.valcheck

data class StoreAccessoryPreviewData(
    val id: String,
    val name: String,
    val icon: String,
    val type: String,
    val price: Int
)
