/*
 * Adds one full-width card per LFG user to a lazy list, each filled by SocialItemCardContent with
 * the shared view model.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.ui.Modifier

fun LazyListScope.LfgFeedCards(
    users: List<LfgUser>,
    vm: SocialViewModel
) {
    // No key is given, so cards are tracked by position.
    items(users) { user ->
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = CardBackground)
        ) {
            SocialItemCardContent(user, vm)
        }
    }
}
