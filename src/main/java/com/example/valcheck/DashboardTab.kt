/*
 * Pairs each dashboard page with a Material icon and a title taken from TextResolver.
 */
package com.example.valcheck

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.ui.graphics.vector.ImageVector

// Dashboard pages in pager order (the ordinal is the page index).
enum class DashboardTab(val icon: ImageVector, val title: String) {
    /**
     * Each title is resolved once, when the enum class is initialised, not on every read of the
     * property.
     */
    Profile(Icons.Default.Person, TextResolver.resolve("", "")),
    Inventory(Icons.Default.Inventory, TextResolver.resolve("", "")),
    Store(Icons.Default.Storefront, TextResolver.resolve("", "")),
    Social(Icons.Default.People, TextResolver.resolve("", "")),
    Database(Icons.Default.Storage, TextResolver.resolve("", ""))
}
