/*
 * Creates a payment for the given index and returns its id and url as a pair, both null when the
 * call fails.
 */
package com.example.valcheck

internal class LoadIconPairCoroutine(
    private val repository: ValCheckRepository
) {
    suspend fun invokeWithIndex(index: Int): Pair<String?, String?> {
        val result = repository.createPayment(index)
        val payment = result.getOrNull()
        return Pair(payment?.paymentId, payment?.url)
    }
}
