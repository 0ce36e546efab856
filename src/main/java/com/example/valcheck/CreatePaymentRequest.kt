/*
 * Bundles a token and a month count; nothing here limits the months' range.
 */
package com.example.valcheck

data class CreatePaymentRequest(
    val token: String,
    val months: Int
)
