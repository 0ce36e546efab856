/*
 * Tests the Social tab and its SocialViewModel against the in-process ValCheckServer, with several
 * registered users talking to one another. Each user comes from user(), which records that user's
 * id and session token in two maps keyed by username. The helpers then act for any user straight
 * through ApiClient: sending requests, setting LFG profiles, reading friends and feeds. Exactly
 * one user per test goes through me(), and the repository, and so the composed tab or a view
 * model, is signed in as that user. Each test builds its state on the server first, then drives
 * the tab's pages, chats and filters. It verifies the result from the other user's side through
 * the API.
 */
package com.example.valcheck

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.ValCheckServer

// Social tab and LFG jobs between users on the server stand-in; one repository signs in as each in turn
@RunWith(RobolectricTestRunner::class)
class SocialTabTest {
    @get:Rule
    val rule = createComposeRule()

    private lateinit var repository: ValCheckRepository
    /**
     * Username to user id, filled by registeredUser; getValue throws for any name not made through
     * user().
     */
    private val ids = mutableMapOf<String, String>()
    /**
     * Username to that user's own session token, so API calls can act for users other than the one
     * the repository is signed in as.
     */
    private val tokens = mutableMapOf<String, String>()

    @Before
    fun setUp() {
        ValCheckServer.start()
        repository = ValCheckRepository(ApplicationProvider.getApplicationContext())
    }

    // A user with a session of its own (the other side of each job)
    private fun user(prefix: String): String = registeredUser(prefix, ids, tokens)

    // The user the tab (the repository) is signed in as
    private fun me(prefix: String = "me"): String = user(prefix).also { runBlocking { repository.login(LoginRequest(it, "secret1")).getOrThrow() } }

    private fun request(from: String, to: String) = runBlocking {
        // !! fails the test if the server sends no body; the returned status is the server's
        // answer to the request.
        ApiClient.api.sendFriendRequest(mapOf("token" to tokens.getValue(from), "user_id" to ids.getValue(to))).body()!!["status"]
    }

    private fun lfg(name: String, profile: LfgProfile) = runBlocking {
        // Fails the test at once if the server rejects the profile, so later feed checks never run
        // on a missing profile.
        assertTrue(ApiClient.api.updateLfgProfile(mapOf("token" to tokens.getValue(name), "lfg" to profile)).isSuccessful)
    }

    private fun friendsOf(name: String) = runBlocking { ApiClient.api.getFriends(tokens.getValue(name)) }

    private fun showTab() = rule.setContent { SocialTab(repository) }

    /**
     * Pages are picked by index among the Role.Tab nodes, not by their labels.
     */
    private fun openPage(index: Int) =
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))[index].performClick()

    /**
     * Clickable nodes that share a parent with the node showing the text, which is how the buttons
     * of one user's row are found.
     */
    private fun buttonsBeside(text: String) = rule.onAllNodes(hasClickAction() and hasAnySibling(hasText(text)))

    @Test
    fun searchFindsAUserAndTheButtonSendsThemARequest() {
        val alice = user("alice")
        val bob = me("bob")
        showTab()
        openPage(2)
        rule.onNode(hasSetTextAction()).performTextInput(alice)
        // The name shows in the field and, once found, in the result row
        rule.waitUntil(5_000) { rule.onAllNodesWithText(alice).fetchSemanticsNodes().size == 2 }
        buttonsBeside(alice).onFirst().performClick()
        eventually { ShadowToast.shownToastCount() == 1 }
        // The request arrives on alice's side as incoming from bob, checked through alice's own
        // token.
        assertEquals(listOf(bob), friendsOf(alice).incoming.map { it.username })
    }

    @Test
    fun theOtherSeesTheRequestAndDeclinesIt() {
        val bob = user("bob")
        val alice = me("alice")
        request(bob, alice)
        showTab()
        openPage(1)
        rule.waitUntil(5_000) { rule.onAllNodesWithText(bob).fetchSemanticsNodes().isNotEmpty() }
        // The last button of bob's request row is the one that declines it.
        buttonsBeside(bob).onLast().performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText(bob).fetchSemanticsNodes().isEmpty() }
        assertTrue(friendsOf(alice).incoming.isEmpty())
        // Declining leaves no friendship on either side: alice has no request left and bob has no
        // friend.
        assertTrue(friendsOf(bob).friends.isEmpty())
    }

    // The request card's accept sends its action hidden (AcceptFriendRequestAction); a request sent back accepts
    @Test
    fun aRequestSentBackAcceptsTheOtherOne() {
        val bob = user("bob")
        val alice = me("alice")
        request(bob, alice)
        // The view model is used without any UI; it reads the requests of the repository's
        // signed-in user.
        val vm = SocialViewModel(repository)
        eventually { vm.requests.value.isNotEmpty() }
        val results = mutableListOf<String>()
        // The id of the one incoming request is passed as the user to request; the callback
        // collects the server's status.
        vm.sendFriendRequest(vm.requests.value.single().id) { results += it }
        eventually { results.isNotEmpty() }
        // Sending a request back to someone who already asked turns it into a friendship, and the
        // server reports "accepted".
        assertEquals(listOf("accepted"), results)
        assertEquals(listOf(bob), friendsOf(alice).friends.map { it.username })
        assertTrue(friendsOf(alice).incoming.isEmpty())
    }

    // alice and bob (this device's user) are friends, and alice has sent bob "hi bob"
    private fun friendsWithAMessage(): Pair<String, String> {
        val alice = user("alice")
        val bob = me("bob")
        // Two requests in opposite directions make the two friends; the second one accepts the
        // first.
        request(alice, bob)
        request(bob, alice)
        runBlocking { ApiClient.api.sendMessage(mapOf("token" to tokens.getValue(alice), "friend_id" to ids.getValue(bob), "text" to "hi bob")) }
        return alice to bob
    }

    @Test
    fun chatGoesBothWaysWithAReplyAndUnreadCounts() {
        val (alice, bob) = friendsWithAMessage()
        showTab()
        // The friend row's first button opens the chat and marks it read
        rule.waitUntil(5_000) { rule.onAllNodesWithText(alice).fetchSemanticsNodes().isNotEmpty() }
        buttonsBeside(alice).onFirst().performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("hi bob").fetchSemanticsNodes().isNotEmpty() }
        // The unread count is read from bob's side through the API, so the wait proves the chat
        // marked the message read on the server.
        rule.waitUntil(5_000) { friendsOf(bob).friends.single().unreadCount == 0 }

        // Tapping a message replies to it
        rule.onAllNodesWithText("hi bob").onFirst().performClick()
        // The last text field is the chat's input, and the last clickable node after it is taken
        // as send.
        rule.onAllNodes(hasSetTextAction()).onLast().performTextInput("hi alice")
        rule.onAllNodes(hasClickAction()).onLast().performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("hi alice").fetchSemanticsNodes().isNotEmpty() }

        // bob's reply is alice's one unread message.
        assertEquals(1, friendsOf(alice).friends.single().unreadCount)
        val reply = runBlocking { ApiClient.api.getMessages(tokens.getValue(alice), ids.getValue(bob)) }.messages.last()
        assertEquals("hi alice", reply.text)
        // ReplyData holds the author of the quoted message and its text.
        assertEquals(ReplyData(alice, "hi bob"), reply.replyTo)
    }

    // A chat with unread messages shows above the friends (UnreadChatRow); its row opens the chat and marks it read
    @Test
    fun anUnreadChatRowOpensTheChat() {
        val (alice, bob) = friendsWithAMessage()
        showTab()
        rule.waitUntil(5_000) { rule.onAllNodes(hasClickAction() and hasText(alice)).fetchSemanticsNodes().isNotEmpty() }
        // The row's merged semantics carry both the name and the unread count, 1 for the single
        // message, which picks the unread chat row and not the friend row.
        rule.onNode(hasClickAction() and hasText(alice) and hasText("1")).performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("hi bob").fetchSemanticsNodes().isNotEmpty() }
        rule.waitUntil(5_000) { friendsOf(bob).friends.single().unreadCount == 0 }
    }

    @Test
    fun aFriendIsRemovedFromTheFriendsPage() {
        val bob = user("bob")
        val alice = me("alice")
        request(bob, alice)
        request(alice, bob)
        showTab()
        rule.waitUntil(5_000) { rule.onAllNodesWithText(bob).fetchSemanticsNodes().isNotEmpty() }
        // On the first page the last button beside the friend's name removes the friend.
        buttonsBeside(bob).onLast().performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText(bob).fetchSemanticsNodes().isEmpty() }
        assertTrue(friendsOf(bob).friends.isEmpty())
    }

    @Test
    fun theLfgFeedShowsActiveProfilesThroughTheFilters() {
        val gold = user("gold").also { lfg(it, LfgProfile(active = true, rank = "Gold 2", mainRole = "Duelist", gender = "F")) }
        val iron = user("iron").also { lfg(it, LfgProfile(active = true, rank = "Iron 1", mainRole = "Sentinel", gender = "M")) }
        val hidden = user("hidden").also { lfg(it, LfgProfile(active = false, rank = "Gold 2")) }
        me()
        val vm = SocialViewModel(repository)
        eventually { vm.lfgFeed.value.any { it.username == iron } }
        // The feed is shared with profiles left by other tests, so only this test's three users
        // are kept before comparing.
        fun shown() = vm.lfgFeed.value.filter { vm.matchesFilter(it) }.map { it.username }.filter { it in listOf(gold, iron, hidden) }

        // The inactive profile never reaches the feed, even though its rank would pass.
        assertEquals(setOf(gold, iron), shown().toSet())
        // The minimum rank is an index into valRanks; Gold 2 passes the Gold 1 threshold and Iron
        // 1 is left out, so ranks are taken to rise with the index.
        vm.filterMinRank = valRanks.indexOf("Gold 1")
        assertEquals(listOf(gold), shown())
        // Filters stay set until reset, so each check starts from no filter.
        vm.resetFilters()
        vm.filterMainRole = "Sentinel"
        assertEquals(listOf(iron), shown())
        vm.resetFilters()
        vm.filterGender = "F"
        assertEquals(listOf(gold), shown())
    }

    // The filter's server picker (SelectedServersContent) keeps the feed to the users who play on a picked server
    @Test
    fun theServerFilterKeepsTheFeedToThePickedServers() {
        val eu = user("eu").also { lfg(it, LfgProfile(active = true, servers = listOf("eu"))) }
        val na = user("na").also { lfg(it, LfgProfile(active = true, servers = listOf("na"))) }
        me()
        showTab()
        openPage(3)
        val feed = rule.onNode(hasScrollToNodeAction())
        // performScrollToNode throws when no node matches, so runCatching turns reachability into
        // a boolean; this waits until the feed has loaded the na row.
        rule.waitUntil(5_000) { runCatching { feed.performScrollToNode(hasText(na)) }.isSuccess }
        // The filter button (after the editor's), then the picker's "+" and a server from its list
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[1].performClick()
        feed.performScrollToNode(hasText("+"))
        rule.onNodeWithText("+").performClick()
        // The picker lists servers by their display name from serverMap, not by the code stored in
        // the profile.
        rule.onNodeWithText(serverMap.getValue("eu")).performClick()
        // Once eu is picked the na row can no longer be reached, while the eu row still can.
        rule.waitUntil(5_000) { runCatching { feed.performScrollToNode(hasText(na)) }.isFailure }
        feed.performScrollToNode(hasText(eu))
    }

    // Show/hide flips only `active`: the profile's other fields (its gender) stay as they were
    @Test
    fun showingAndHidingTheProfileAddsItToTheFeedAndTakesItOut() {
        val me = me()
        val other = user("other")
        // Only the gender is set here; active keeps its default, so the profile starts out of the
        // feed.
        lfg(me, LfgProfile(gender = "F"))
        val vm = SocialViewModel(repository)
        // Waits until the view model has loaded this profile before toggling.
        eventually { vm.myLfg.value.gender == "F" }
        // The feed is read as the other user, the way someone else would see this profile.
        fun seen() = runBlocking { ApiClient.api.getLfgFeed(tokens.getValue(other)) }.feed.filter { it.username == me }

        vm.toggleProfileVisibility()
        eventually { seen().isNotEmpty() }
        // Showing the profile kept its gender, so the toggle sent back the whole stored profile,
        // not a fresh one.
        assertEquals("F", seen().single().lfg.gender)
        vm.toggleProfileVisibility()
        eventually { seen().isEmpty() }
    }

    // The edit button beside the switch opens the editor (ProfileEditContent) on the own profile; Save stores the
    // changed bio over it (the rest stays) and the others' feed shows it
    @Test
    fun theEditorSavesTheOwnLfgProfileAndTheFeedShowsIt() {
        val me = me()
        val other = user("other")
        lfg(me, LfgProfile(active = true, text = "old bio", gender = "F"))
        showTab()
        openPage(3)
        // Waits for a switch in the On state, which is the active profile having loaded.
        rule.waitUntil(5_000) { rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.ToggleableState, ToggleableState.On)).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).onFirst().performClick()
        // The editor: its list of fields beside its Save button
        val save = hasClickAction() and hasText(TextResolver.resolve("", ""))
        rule.onNode(hasScrollToNodeAction() and hasAnySibling(save)).performScrollToNode(hasText("old bio"))
        // performTextReplacement swaps the whole field text, so the bio becomes exactly "new bio".
        rule.onNode(hasSetTextAction() and hasText("old bio")).performTextReplacement("new bio")
        rule.onNode(save and hasAnySibling(hasScrollToNodeAction())).performClick()
        fun seen() = runBlocking { ApiClient.api.getLfgFeed(tokens.getValue(other)) }.feed.single { it.username == me }.lfg
        rule.waitUntil(5_000) { seen().text == "new bio" }
        // The full profile is compared, so any field dropped or reset by the save fails the test.
        assertEquals(LfgProfile(active = true, text = "new bio", gender = "F"), seen())
        // No editable field still holds "new bio", which shows the editor closed after saving.
        rule.waitUntil(5_000) { rule.onAllNodes(hasSetTextAction() and hasText("new bio")).fetchSemanticsNodes().isEmpty() }
    }

    // Every answer to a friend request becomes a toast: sent, already sent, refused (a request to oneself)
    @Test
    fun eachRequestResultShowsAToast() {
        val alice = user("alice")
        val me = me()
        val vm = SocialViewModel(repository)
        val toast = ToastShower(ApplicationProvider.getApplicationContext())
        // The second call repeats the first, and the third targets the signed-in user's own id.
        vm.sendFriendRequest(ids.getValue(alice), toast)
        vm.sendFriendRequest(ids.getValue(alice), toast)
        vm.sendFriendRequest(ids.getValue(me), toast)
        eventually { ShadowToast.shownToastCount() == 3 }
        // The latest toast is the answer to the request to oneself.
        assertEquals(TextResolver.resolve("", ""), ShadowToast.getTextOfLatestToast())
    }
}
