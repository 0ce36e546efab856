/*
 * Holds a spray's id, name and optional icon; icon returns displayIcon.
 */
package com.example.valcheck

// An owned spray
data class ItemSource(
    val uuid: String,
    val displayName: String,
    val displayIcon: String?
) {
    val icon: String? get() = displayIcon
}
