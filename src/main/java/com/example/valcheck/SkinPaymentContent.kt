/*
 * Renders a grid item as an upsell card: tapping upgrade sets the shared dialog flag to true, and
 * tapping a skin hands resolved text to the skin callback.
 */
package com.example.valcheck

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class SkinPaymentContent(
    private val onSkinClick: (String) -> Unit,
    private val showPaymentDialog: MutableState<Boolean>
) {
    @Composable
    fun render(scope: LazyGridItemScope) {
        ProUpsellCard(
            onUpgradeClick = { showPaymentDialog.value = true },
            onSkinClick = { onSkinClick(TextResolver.resolve("", "")) }
        )
    }
}
