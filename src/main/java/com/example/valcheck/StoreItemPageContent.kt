/*
 * Shows one pager page as an item card for the store bundle at that page's index.
 */
package com.example.valcheck

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

class StoreItemPageContent(
    private val store: StoreData
) {
    @Composable
    fun renderItem(pagerScope: PagerScope, index: Int) {
        // The index must lie within store.bundles, or the list lookup throws.
        val currentBundle = store.bundles[index]

        ItemCard(currentBundle)
    }
}
