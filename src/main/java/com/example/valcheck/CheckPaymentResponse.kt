/*
 * Holds a payment check status and an optional expires value.
 */
package com.example.valcheck

data class CheckPaymentResponse(
    val status: String,
    val expires: Long? = null
)
