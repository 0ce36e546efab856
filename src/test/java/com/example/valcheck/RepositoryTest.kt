/*
 * Integration tests of ValCheckRepository against the ValCheckServer test server, run under
 * Robolectric for the application context. setUp starts the server and builds a fresh repository
 * before each test, and each test registers its own random user through ApiClient and signs in
 * with signUp, so no test relies on another's data. Tests that need a second user log out and back
 * in on the same repository. Server helpers such as resetPin and markPaid reach state the app
 * itself cannot, such as a mailed pin or a completed payment.
 */
package com.example.valcheck

import androidx.test.core.app.ApplicationProvider
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import server.ValCheckServer

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    private lateinit var repository: ValCheckRepository

    @Before
    fun setUp() {
        // Called before every test; the repositories reach the server through ApiClient.
        ValCheckServer.start()
        repository = ValCheckRepository(ApplicationProvider.getApplicationContext())
    }

    // Riot account names are unique on the server
    private fun riotName() = "Player" + UUID.randomUUID().toString().take(6)

    // A fresh user, registered through the API the register screen calls, then signed in
    private suspend fun signUp(prefix: String = "user"): String {
        // An eight-character random suffix after the prefix keeps usernames unique across tests.
        val username = prefix + UUID.randomUUID().toString().take(8)
        assertTrue(ApiClient.api.register(RegisterRequest(username, "secret1")).isSuccessful)
        // This login overload answers an ApiHandler.ApiResult, unlike the LoginRequest one used
        // elsewhere, which answers a Result.
        assertTrue(repository.login(username, "secret1") is ApiHandler.ApiResult.Success<*>)
        return username
    }

    @Test
    fun loginKeepsTheSessionAndLogoutDropsIt() = runBlocking {
        signUp()
        // The profile the server builds for the session carries the same id the repository stored
        // at login.
        val profile = repository.refreshCache(false).getOrThrow().profile
        assertEquals(repository.userId, profile.valcheckId)
        assertEquals(profile, repository.getCachedProfile())
        // A second repository on the same context also counts as logged in, so the session
        // outlives this instance.
        assertTrue(ValCheckRepository(ApplicationProvider.getApplicationContext()).isLoggedIn())

        repository.logout()
        assertFalse(repository.isLoggedIn())
        assertNull(repository.getCachedProfile())
        // Without a session even a non-forced refresh fails, since logout also dropped the cached
        // profile.
        assertTrue(repository.refreshCache(false).isFailure)
    }

    @Test
    fun passwordResetWithTheMailedPinSetsTheNewPassword() = runBlocking {
        val username = signUp()
        repository.logout()
        assertTrue(repository.requestPasswordReset(username).isSuccess)
        // The pin is read from the server directly, the one a user would get by mail.
        val pin = ValCheckServer.resetPin(username)!!
        assertTrue(repository.confirmPasswordReset(username = username, pinCode = pin, newPassword = "another2").isSuccess)

        assertTrue(repository.login(LoginRequest(username, "another2")).isSuccess)
        assertFalse(repository.login(username, "secret1") is ApiHandler.ApiResult.Success<*>)
    }

    @Test
    fun refreshCacheAnswersFromTheCacheUntilForced() = runBlocking {
        signUp()
        assertFalse(repository.refreshCache(false).getOrThrow().linked)
        val name = riotName()
        assertTrue(repository.linkRiotManual(mapOf("name" to name, "tag" to "EUW")))

        // The link changed the server, but a non-forced refresh still answers the earlier cached
        // unlinked state; only forceRefresh fetches the new one.
        assertFalse(repository.refreshCache(false).getOrThrow().linked)
        assertTrue(repository.refreshCache(forceRefresh = true).getOrThrow().linked)
        assertEquals(true, repository.isRiotLinked())
        // Accounts come back formatted as name#tag.
        assertEquals(listOf("$name#EUW"), repository.getRiotAccounts())
        assertEquals(ValAccountProfile(name, "EUW"), repository.getSettingsProfile())
    }

    @Test
    fun friendsRequestsMessagesAndLfgGoBetweenTwoUsers() = runBlocking {
        val alice = signUp("alice")
        val aliceId = repository.userId!!
        repository.logout()
        val bob = signUp("bob")
        val bobId = repository.userId!!
        assertEquals(aliceId, repository.searchUsers(alice).single().id)
        // Success is answered as the text sent; a failing request answers the HTTP code as text,
        // 404 below.
        assertEquals("sent", repository.sendFriendRequest(aliceId))
        assertTrue(repository.updateLfgProfile(LfgProfile(active = true, text = "duo tonight")))
        repository.logout()

        repository.login(alice, "secret1")
        assertEquals(bobId, repository.getFriends().incoming.single().id)
        assertTrue(repository.respondToFriendRequest(bobId, "accept"))
        assertTrue(repository.sendMessage(bobId, "hi", null))
        assertEquals("duo tonight", repository.getLfgFeed().feed.single { it.userId == bobId }.lfg.text)
        repository.logout()

        repository.login(bob, "secret1")
        // Alice's single message to Bob is the one unread.
        assertEquals(1, repository.getFriends().friends.single().unreadCount)
        assertTrue(repository.markMessagesAsRead(aliceId))
        assertEquals(0, repository.getFriends().friends.single().unreadCount)
        assertTrue(repository.sendMessage(aliceId, "ok", ReplyData(username = alice, text = "hi")))
        // Bob's reply is the last message of the conversation and keeps the quoted name and text.
        val reply = repository.getMessages(aliceId).last()
        assertEquals(bobId, reply.fromId)
        assertEquals(ReplyData(alice, "hi"), reply.replyTo)
        assertTrue(repository.removeFriend(aliceId))
        assertTrue(repository.getFriends().friends.isEmpty())
    }

    @Test
    fun equipSetsAndFavouritesChangeTheStoredInventory() = runBlocking {
        signUp()
        // Nothing can be equipped before a Riot account is linked
        assertFalse(repository.equipSkin(weaponUuid = "w1", skinUuid = "s1", levelUuid = "l1", chromaUuid = "c1"))
        repository.linkRiotManual(mapOf("name" to riotName(), "tag" to "EUW"))

        assertTrue(repository.equipSkin(weaponUuid = "w1", skinUuid = "s1", levelUuid = "l1", chromaUuid = "c1"))
        assertTrue(repository.equipBuddy("w1", "b1", "bl1"))
        assertTrue(repository.equipTitle(SectionTitle("t1", "Title")))
        val set = WeaponSet("Set A", listOf(mapOf("weapon_uuid" to "w2", "skin_uuid" to "s2")), mapOf("card" to "c9"))
        assertTrue(repository.saveSets(listOf(set)))
        assertTrue(repository.applyFullSet(set))
        assertTrue(repository.toggleFavoriteSkin("s7", "Skin seven"))

        val data = repository.refreshCache(forceRefresh = true).getOrThrow()
        assertEquals(listOf(set.name), data.sets.map { it.name })
        assertEquals(listOf(FavoriteSkin("s7", "Skin seven")), data.profile.favorites)
        val loadout = data.loadout.toString()
        // The loadout is checked as text, so each id only has to appear somewhere in it, whatever
        // its structure.
        assertTrue(loadout, listOf("s1", "b1", "t1", "s2", "c9").all { it in loadout })
        // The favourite skin also counts toward the wishlist statistics' top list.
        assertTrue(repository.getWishlistStats().getOrThrow().top.any { it.uuid == "s7" })
        assertTrue(repository.getStoreStats().isSuccess)
    }

    @Test
    fun aPaymentStaysUnpaidUntilTheTestMarksItPaid() = runBlocking {
        signUp()
        // The call answers the new payment's id and URL as a pair.
        val (paymentId, url) = LoadIconPairCoroutine(repository).invokeWithIndex(3)
        assertNotNull(url)
        assertEquals("pending", FetchNameCoroutine(repository).invokeWithName(paymentId!!))
        // Until the payment is paid the forced refresh shows no purchase.
        assertEquals(false, repository.refreshCache(true).getOrThrow().profile.hasPurchased)

        ValCheckServer.markPaid(paymentId)
        assertEquals("paid", repository.checkPayment(paymentId).getOrThrow().status)
        assertEquals(true, repository.refreshCache(true).getOrThrow().profile.hasPurchased)
    }

    @Test
    fun settingsLinksStatusAndUpdateCheck() = runBlocking {
        signUp()
        val one = riotName()
        repository.linkRiotManual(mapOf("name" to one, "tag" to "1"))
        repository.linkRiotManual(mapOf("name" to riotName(), "tag" to "2"))
        // Accounts are looked up by name since their puuid is only known from the refreshed cache.
        val first = repository.refreshCache(true).getOrThrow().accounts!!.first { it.name == one }
        assertTrue(repository.switchRiotAccount(first.puuid))
        // The switch takes effect in the settings profile only after this forced refresh.
        repository.refreshCache(true)
        assertEquals(ValAccountProfile(one, "1"), repository.getSettingsProfile())
        assertTrue(repository.unlinkSingleRiotAccount(first.puuid))
        assertTrue(repository.unlinkRiot())
        assertEquals(false, repository.refreshCache(true).getOrThrow().linked)

        assertNotNull(repository.generateTgLink().getOrNull())
        // The Telegram link was generated but never opened, so the account stays unlinked.
        assertFalse(repository.getUserStatus().getOrThrow().telegramLinked)
        assertTrue(repository.unlinkTelegram())
        assertTrue(repository.updateFcmToken("fcm-token"))
        // 17 is the version code the server answers.
        assertEquals(17, repository.checkUpdate().getOrThrow().androidVersionCode)
        assertTrue(repository.getMissions().isSuccess)
    }

    @Test
    fun serverErrorsAndAMissingSessionComeBackAsFailures() = runBlocking {
        val username = signUp()
        // A wrong password fails with the server's HTTP 401 inside the Result rather than a thrown
        // exception.
        val wrong = repository.login(LoginRequest(username, "wrong-password")).exceptionOrNull()
        assertEquals(401, (wrong as HttpException).code())
        assertEquals(404, (repository.checkPayment("no-such-payment").exceptionOrNull() as HttpException).code())
        assertFalse(repository.removeFriend("no-such-user"))
        assertEquals("404", repository.sendFriendRequest("no-such-user"))

        // Past this point no session exists, and each call answers its own empty or failed value:
        // false, IllegalStateException, failure, null or an empty list.
        repository.logout()
        assertFalse(repository.toggleFavoriteSkin("s1", "Skin"))
        assertTrue(repository.getMissions().exceptionOrNull() is IllegalStateException)
        assertTrue(repository.createPayment(1).isFailure)
        assertNull(repository.isRiotLinked())
        assertTrue(repository.searchUsers("user").isEmpty())
        assertTrue(repository.getMessages("1").isEmpty())
    }
}
