/*
 * Returns the dashboard, serving the cached response while it is younger than refreshTimeout
 * unless forceRefresh is set. Otherwise it calls the API and refreshes every cached field on
 * success.
 */
package com.example.valcheck

// Inner logic for the refreshing coroutine
internal suspend fun ValCheckRepository.fetchDashboardCoroutine(forceRefresh: Boolean): Result<DashboardResponse> {
    // Cache logic
    if (!forceRefresh && lastSuccessfulResponse != null &&
        System.currentTimeMillis() - lastRefreshTime < refreshTimeout) {
        return Result.success(lastSuccessfulResponse!!)
    }

    return try {
        val response = api.getDashboard(userIdOf)
        if (response.isSuccessful && response.body() != null) {
            lastSuccessfulResponse = response.body()
            cachedProfile = lastSuccessfulResponse?.profile
            cachedLinked = lastSuccessfulResponse?.linked
            cachedAccounts = lastSuccessfulResponse?.accounts ?: emptyList()
            // Set only on success, so failed fetches never extend the cache window.
            lastRefreshTime = System.currentTimeMillis()
            Result.success(response.body()!!)
        } else {
            Result.failure(Exception(TextResolver.resolve("", "")))
        }
    } catch (e: Exception) {
        // Exceptions are wrapped in the Result instead of being thrown to the caller.
        Result.failure(e)
    }
}
