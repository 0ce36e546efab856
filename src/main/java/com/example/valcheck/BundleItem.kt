/*
 * Holds a bundle's name, optional icon, duration in seconds and price.
 */
package com.example.valcheck

data class BundleItem(
    val name: String,
    val icon: String?,
    val seconds: Long,
    val price: Int
)
