/*
 * Holds three integer balances, each defaulting to zero when omitted.
 */
package com.example.valcheck

data class Wallet(
    val VP: Int = 0,
    val RP: Int = 0,
    val KC: Int = 0
)
