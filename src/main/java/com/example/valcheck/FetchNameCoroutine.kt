/*
 * Asks the repository for a payment status by name, returning TextResolver.resolve when the call
 * failed or gave no status.
 */
package com.example.valcheck

internal class FetchNameCoroutine(
    private val repository: ValCheckRepository
) {
    suspend fun invokeWithName(name: String): String {
        val result = repository.checkPayment(name)
        val status = result.getOrNull()?.status
        return status ?: TextResolver.resolve("", "")
    }
}
