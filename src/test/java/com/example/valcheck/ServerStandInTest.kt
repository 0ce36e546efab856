/*
 * A test that two users see each other's friend actions on the server. Alice signs in through a
 * ValCheckRepository while Bob holds a separate token from a raw ApiClient login, so both sessions
 * are live at once. A request Alice sends through the repository must appear in Bob's incoming
 * list, and Bob's acceptance, made with his token, must appear in Alice's friends.
 */
package com.example.valcheck

import androidx.test.core.app.ApplicationProvider
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ValCheckServer

@RunWith(RobolectricTestRunner::class)
class ServerStandInTest {
    @Before
    fun startServer() {
        ValCheckServer.start()
    }

    // Two users signed in at once: one through the repository, one on a session of its own
    @Test
    fun aFriendRequestOneUserSendsIsSeenByTheOther() = runBlocking {
        val suffix = UUID.randomUUID().toString().take(8)
        val alice = "alice$suffix"
        val bob = "bob$suffix"
        for (name in listOf(alice, bob)) assertTrue(ApiClient.api.register(RegisterRequest(name, "secret1")).isSuccessful)

        val bobSession = ApiClient.api.login(LoginRequest(bob, "secret1")).body()!!
        val bobToken = bobSession.token!!
        val repository = ValCheckRepository(ApplicationProvider.getApplicationContext())
        val aliceId = repository.login(LoginRequest(alice, "secret1")).getOrThrow().userId!!
        // Distinct tokens show the repository's login opened a separate session from Bob's.
        assertNotEquals(bobToken, repository.token)

        val found = repository.searchUsers(bob).single()
        assertEquals(bobSession.userId, found.id)
        repository.sendFriendRequest(found.id)

        val bobsView = ApiClient.api.getFriends(bobToken)
        assertEquals(listOf(aliceId to alice), bobsView.incoming.map { it.id to it.username })
        // The raw API takes the token inside the request body's map.
        assertTrue(ApiClient.api.respondToFriendRequest(mapOf("token" to bobToken, "user_id" to aliceId, "action" to "accept")).isSuccessful)
        assertEquals(listOf(bob), repository.getFriends().friends.map { it.username })
    }
}
