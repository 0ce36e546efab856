/*
 * Click handler that passes the offer's uuid to onSkinClick when invoked.
 */
package com.example.valcheck

internal class OfferClickAction(
    private val onSkinClick: (String) -> Unit,
    private val offer: BonusOffer
) : () -> Unit {

    override fun invoke() {
        onSkinClick(offer.uuid)
    }
}
