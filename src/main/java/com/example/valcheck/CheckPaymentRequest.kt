/*
 * Holds the token and payment_id sent when checking a payment.
 */
package com.example.valcheck

data class CheckPaymentRequest(
    val token: String,
    val payment_id: String
)
