/*
 * Keeps the login session in private SharedPreferences and talks to the server through
 * ValCheckApi. Most requests carry the session token read through userIdOf, which throws when
 * nobody is logged in, so those calls fail instead of being sent. Results come back in three
 * shapes: a Result from runCatching, a Boolean from call that is true only on a 2xx answer, or a
 * fallback value such as an empty list. Account reads first run refreshCache(false) and then
 * return the cached fields. Login and logout both clear the cache so one account never sees
 * another's data.
 */
package com.example.valcheck

import android.content.Context
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import retrofit2.HttpException
import retrofit2.Response

// Single entry point of the screens to the ValCheck server: keeps the session and the dashboard cache
class ValCheckRepository(context: Context) {

    /**
     * The application context keeps an Activity from being held by the repository; MODE_PRIVATE
     * limits the file to this app.
     */
    private val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    val api: ValCheckApi = ApiClient.api

    // Dashboard cache, filled by fetchDashboardCoroutine
    var lastSuccessfulResponse: DashboardResponse? = null
    /**
     * 0 means no refresh yet, and clearCache resets it to 0. refreshTimeout is 60_000 ms, one
     * minute.
     */
    var lastRefreshTime: Long = 0L
    val refreshTimeout: Long = 60_000L
    @JvmField var cachedProfile: UserProfile? = null
    var cachedLinked: Boolean? = null
    var cachedAccounts: List<RiotAccountDto> = emptyList()

    //region Session
    val token: String? get() = prefs.getString(KEY_TOKEN, null)
    val userId: String? get() = prefs.getString(KEY_USER_ID, null)
    /**
     * Checks only that a token is stored, not that the server still accepts it.
     */
    fun isLoggedIn(): Boolean = token != null

    // Token sent as the `token` query; a missing session fails the call before it is made
    val userIdOf: String get() = token ?: throw IllegalStateException(NO_SESSION)

    suspend fun login(request: LoginRequest): Result<LoginResponse> = runCatching {
        val body = api.login(request).bodyOrThrow()
        // Only an answer with a token starts a session; otherwise the body is returned with the
        // preferences untouched.
        if (body.token != null) {
            // SharedPreferences treats putString with a null value as remove, so a missing userId
            // clears the key instead of storing text.
            prefs.edit().putString(KEY_TOKEN, body.token).putString(KEY_USER_ID, body.userId).apply()
            // Cleared after the new token is saved so cached data from the previous account cannot
            // be shown.
            clearCache()
        }
        body
    }

    /**
     * Maps onto ApiResult. A 2xx answer without a token becomes Error with the server's message,
     * an HttpException keeps its status code (such as 401), and other failures carry a null code.
     */
    suspend fun login(username: String, password: String): ApiHandler.ApiResult<LoginResponse> =
        login(LoginRequest(username, password)).fold(
            onSuccess = { if (it.token != null) ApiHandler.ApiResult.Success(it) else ApiHandler.ApiResult.Error(it.message) },
            onFailure = { ApiHandler.ApiResult.Error(it.message, (it as? HttpException)?.code()) }
        )

    /**
     * After this, userIdOf throws, so every session call fails until the next login.
     */
    fun logout() {
        prefs.edit().remove(KEY_TOKEN).remove(KEY_USER_ID).apply()
        clearCache()
    }

    private fun clearCache() {
        lastSuccessfulResponse = null
        lastRefreshTime = 0L
        cachedProfile = null
        cachedLinked = null
        cachedAccounts = emptyList()
    }

    /**
     * Sends no token, so it works while logged out, like login and checkUpdate.
     */
    suspend fun requestPasswordReset(username: String): Result<Map<String, String>> = runCatching {
        api.requestPasswordReset(ResetRequest(username)).bodyOrThrow()
    }

    suspend fun confirmPasswordReset(username: String, pinCode: String, newPassword: String): Result<Map<String, String>> = runCatching {
        api.confirmPasswordReset(ResetConfirm(username, pinCode, newPassword)).bodyOrThrow()
    }
    //endregion

    //region Dashboard and account
    suspend fun refreshCache(forceRefresh: Boolean): Result<DashboardResponse> = fetchDashboardCoroutine(forceRefresh)

    fun getCachedProfile(): UserProfile? = cachedProfile

    /**
     * The refresh outcome is ignored; the answer is whatever cachedLinked holds, which is null if
     * nothing has filled it since the cache was cleared.
     */
    suspend fun isRiotLinked(): Boolean? {
        refreshCache(false)
        return cachedLinked
    }

    /**
     * Formats each account as name#tag; for example, name Ace and tag EUW give Ace#EUW.
     */
    suspend fun getRiotAccounts(): List<String> {
        refreshCache(false)
        return cachedAccounts.map { it.name + "#" + it.tag }
    }

    // A linked Riot account of this user, looked up by its puuid
    suspend fun getRiotAccount(puuid: String): Result<RiotAccountDto> = refreshCache(false).mapCatching { _ ->
        cachedAccounts.first { it.puuid == puuid }
    }

    suspend fun getUserStatus(): Result<UserStatusResponse> = runCatching { api.getUserStatus(userIdOf).bodyOrThrow() }

    /**
     * The API returns the body directly here rather than a Response, so there is no bodyOrThrow
     * step.
     */
    suspend fun getMissions(): Result<MissionResponse> = runCatching { api.getMissions(userIdOf) }

    suspend fun getTrackerData(mode: String): Result<List<Map<String, Any>>> = runCatching {
        api.getTrackerData(userIdOf, mode).bodyOrThrow()
    }

    // The statistics endpoints take the API's own default key header
    suspend fun getStoreStats(): Result<StoreSection> = runCatching {
        // The mask 1 tells getStoreStats$default to replace the null first argument with
        // ValCheckApi's default key. The continuation handed in lets the request suspend and
        // resume in this coroutine.
        suspendCoroutineUninterceptedOrReturn<StoreSection> { ValCheckApi.Defaults.`getStoreStats$default`(api, null, it, 1, null) }
    }

    suspend fun getWishlistStats(): Result<WishlistStatsResponse> = runCatching {
        // This one returns a Response, so bodyOrThrow runs after the call resumes.
        suspendCoroutineUninterceptedOrReturn<Response<WishlistStatsResponse>> {
            ValCheckApi.Defaults.`getWishlistStats$default`(api, null, it, 1, null)
        }.bodyOrThrow()
    }

    /**
     * A missing or non-numeric version code becomes 0 ("abc" gives 0) and a missing string becomes
     * empty, so a sparse answer still yields an UpdateConfig.
     */
    suspend fun checkUpdate(): Result<UpdateConfig> = runCatching {
        val map = api.checkUpdate().bodyOrThrow()
        UpdateConfig(
            map["android_version_code"]?.toIntOrNull() ?: 0,
            map["android_version_name"] ?: "",
            map["android_url"] ?: "",
            map["android_message"] ?: ""
        )
    }

    suspend fun updateFcmToken(fcmToken: String): Boolean = call { api.updateFcmToken(mapOf("token" to userIdOf, "fcm_token" to fcmToken)) }

    suspend fun updateAvatar(avatar: String): Boolean = call { api.updateAvatar(mapOf("token" to userIdOf, "avatar" to avatar)) }
    //endregion

    //region Riot and Telegram links
    suspend fun linkRiotManual(fields: Map<String, Any>): Boolean = call { api.linkRiotManual(fields + ("token" to userIdOf)) }

    suspend fun switchRiotAccount(puuid: String): Boolean = call { api.switchRiotAccount(mapOf("token" to userIdOf, "puuid" to puuid)) }

    suspend fun unlinkRiot(): Boolean = call { api.unlinkRiot(mapOf("token" to userIdOf)) }

    suspend fun unlinkSingleRiotAccount(puuid: String): Boolean = call { api.unlinkSingleRiotAccount(mapOf("token" to userIdOf, "puuid" to puuid)) }

    suspend fun generateTgLink(): Result<String> = runCatching {
        // A 2xx answer without url fails with "no link" rather than returning null.
        api.generateTgLink(userIdOf).bodyOrThrow()["url"] ?: throw IllegalStateException("no link")
    }

    suspend fun unlinkTelegram(): Boolean = call { api.unlinkTelegram(mapOf("token" to userIdOf)) }
    //endregion

    //region Payments
    suspend fun createPayment(months: Int): Result<PaymentResponse> = runCatching {
        api.createPayment(CreatePaymentRequest(userIdOf, months)).bodyOrThrow()
    }

    suspend fun checkPayment(paymentId: String): Result<CheckPaymentResponse> = runCatching {
        api.checkPayment(CheckPaymentRequest(userIdOf, paymentId)).bodyOrThrow()
    }
    //endregion

    //region Inventory, sets, identity, favourites
    suspend fun equipSkin(weaponUuid: String, skinUuid: String, levelUuid: String, chromaUuid: String): Boolean = call {
        api.equipSkin(mapOf("token" to userIdOf, "weapon_uuid" to weaponUuid, "skin_uuid" to skinUuid, "level_uuid" to levelUuid, "chroma_uuid" to chromaUuid))
    }

    suspend fun equipBuddy(weaponUuid: String, buddyUuid: String, buddyLevelUuid: String): Boolean = call {
        api.equipBuddy(mapOf("token" to userIdOf, "weapon_uuid" to weaponUuid, "buddy_uuid" to buddyUuid, "buddy_level_uuid" to buddyLevelUuid))
    }

    suspend fun equipTitle(title: SectionTitle): Boolean = updateIdentity(mapOf("type" to "title", "uuid" to title.uuid))

    // Card, spray (sheet tab 0, wheel slot) or flex (sheet tab 1) picked in the identity sheet
    suspend fun equipItem(selectorType: String, tab: Int, slot: Int, item: Any): Boolean =
        updateIdentity(mapOf("type" to selectorType, "tab" to tab, "slot" to slot, "uuid" to uuidOf(item)))

    /**
     * Map plus a pair replaces any token already in fields with the session token.
     */
    suspend fun updateIdentity(fields: Map<String, Any>): Boolean = call { api.updateIdentity(fields + ("token" to userIdOf)) }

    suspend fun applyFullSet(set: WeaponSet): Boolean = call {
        api.applyFullSet(mapOf("token" to userIdOf, "skins" to set.skins, "identity" to set.identity))
    }

    /**
     * Owned items arrive with the dashboard, so this only reports whether that refresh succeeded.
     */
    suspend fun loadOwnedItems(): Boolean = refreshCache(false).isSuccess

    suspend fun saveSets(sets: List<WeaponSet>): Boolean = call { api.updateSets(SetsUpdateRequest(userIdOf, sets)) }

    suspend fun toggleFavoriteSkin(skinId: String, skinName: String): Boolean = call {
        api.toggleFavoriteSkin(mapOf("token" to userIdOf, "uuid" to skinId, "name" to skinName))
    }
    //endregion

    //region Social and LFG
    suspend fun getFriends(): SocialDataResponse = api.getFriends(userIdOf)

    // Called outside the view model's reload guard: a failed call gives an empty answer, not a crash
    suspend fun searchUsers(query: String): List<Friend> = runCatching { api.searchUsers(userIdOf, query).results }.getOrDefault(emptyList())

    // The server's result code, which the toast maps to a message; the HTTP code when it refused
    suspend fun sendFriendRequest(userId: String): String = runCatching {
        // Retrofit leaves body null for a non-2xx answer, so a refusal such as 409 yields "409". A
        // missing session or a network fault yields the empty default.
        val response = api.sendFriendRequest(mapOf("token" to userIdOf, "user_id" to userId))
        response.body()?.get("status") ?: response.code().toString()
    }.getOrDefault("")

    suspend fun respondToFriendRequest(userId: String, action: String): Boolean = call {
        api.respondToFriendRequest(mapOf("token" to userIdOf, "user_id" to userId, "action" to action))
    }

    suspend fun removeFriend(userId: String): Boolean = call { api.removeFriend(mapOf("token" to userIdOf, "user_id" to userId)) }

    /**
     * Any failure, including no session, gives an empty list.
     */
    suspend fun getMessages(friendId: String): List<ChatMessage> = runCatching { api.getMessages(userIdOf, friendId).messages }.getOrDefault(emptyList())

    suspend fun markMessagesAsRead(friendId: String): Boolean = call {
        api.markMessagesAsRead(mapOf("token" to userIdOf, "friend_id" to friendId))
    }

    suspend fun sendMessage(friendId: String, text: String, reply: ReplyData?): Boolean = call {
        // listOfNotNull drops the reply pair when reply is null, so reply_to is left out instead
        // of being sent as null.
        api.sendMessage(listOfNotNull("token" to userIdOf, "friend_id" to friendId, "text" to text, reply?.let { "reply_to" to it }).toMap())
    }

    suspend fun getLfgFeed(): LfgFeedBundle = api.getLfgFeed(userIdOf)

    suspend fun updateLfgProfile(profile: LfgProfile): Boolean = call { api.updateLfgProfile(mapOf("token" to userIdOf, "lfg" to profile)) }
    //endregion

    // Active Riot account shown on the settings screen; null while none is linked
    suspend fun getSettingsProfile(): ValAccountProfile? {
        refreshCache(false)
        // Shown only when cachedLinked is exactly true; a missing name or tag becomes empty text.
        return cachedProfile?.takeIf { cachedLinked == true }?.let { ValAccountProfile(it.name ?: "", it.tag ?: "") }
    }

    /**
     * Types other than the three listed fall back to toString, so a String uuid passes through
     * unchanged.
     */
    private fun uuidOf(item: Any): String = when (item) {
        is CardItem -> item.uuid
        is FlexItem -> item.uuid
        is SectionTitle -> item.uuid
        else -> item.toString()
    }

    // True when the server answered 2xx; a missing session or a network fault is false too
    private suspend fun call(block: suspend () -> Response<*>): Boolean =
        runCatching { block().isSuccessful }.getOrDefault(false)

    /**
     * A 2xx answer with no body, such as 204, throws too, so callers never get a null T.
     */
    private fun <T> Response<T>.bodyOrThrow(): T {
        if (!isSuccessful) throw HttpException(this)
        return body() ?: throw HttpException(this)
    }

    companion object {
        private const val PREFS_NAME = "valcheck_session"
        private const val KEY_TOKEN = "token"
        private const val KEY_USER_ID = "user_id"
        private const val NO_SESSION = "no session"
    }
}
