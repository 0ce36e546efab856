/*
 * Night market offers plus a seconds count, defaulting to empty and zero.
 */
package com.example.valcheck

data class NightMarket(
    val offers: List<BonusOffer> = emptyList(),
    val seconds: Long = 0L
)
