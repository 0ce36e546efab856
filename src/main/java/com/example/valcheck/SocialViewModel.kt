/*
 * Holds the state of a social screen: a looking-for-group feed with its filters, the user's own
 * group profile, friends, incoming requests, search results and the open chat. Each list sits in a
 * private MutableStateFlow exposed read-only, while selections and filter settings are Compose
 * state that the UI reads and writes directly. reloadAll refreshes everything from the repository
 * at start, every five seconds after that, and after each write action, so writes go to the
 * repository first and the flows catch up afterwards. matchesFilter is a side-effect-free check
 * the UI applies to each feed entry against the current filter fields.
 */
package com.example.valcheck

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SocialViewModel(val repository: ValCheckRepository) : ViewModel() {

    private val _lfgFeed = MutableStateFlow<List<LfgUser>>(emptyList())
    val lfgFeed = _lfgFeed.asStateFlow()

    private val _myLfg = MutableStateFlow(LfgProfile())
    val myLfg = _myLfg.asStateFlow()

    private val _friends = MutableStateFlow<List<Friend>>(emptyList())
    val friends = _friends.asStateFlow()

    private val _requests = MutableStateFlow<List<FriendRequest>>(emptyList())
    val requests = _requests.asStateFlow()

    private val _messages = MutableStateFlow<List<ChatMessage>>(emptyList())
    val messages = _messages.asStateFlow()

    private val _searchResults = MutableStateFlow<List<Friend>>(emptyList())
    val searchResults = _searchResults.asStateFlow()

    // Chats with their unread counts (the dashboard badge sums them): the friends list carries them
    val conversations = friends

    /**
     * reloadAll refreshes messages only while this is set; selectFriend sets it and unfriend
     * clears it when the removed friend is the open chat.
     */
    var activeChatWith by mutableStateOf<Friend?>(null)
    var myId by mutableStateOf<String?>(null)
    var replyTarget by mutableStateOf<ChatMessage?>(null)
    
    // --- ERWEITERTE FILTER LOGIK ---
    var filterMinRank by mutableIntStateOf(0)
    /**
     * Starting at the last index makes the default range cover every rank, and resetFilters
     * restores the same bounds.
     */
    var filterMaxRank by mutableIntStateOf(valRanks.lastIndex)
    
    var selectedServers by mutableStateOf(setOf<String>()) 

    /**
     * Each text filter starts at the value TextResolver.resolve returns for these arguments, and
     * matchesFilter treats that value as no filter.
     */
    var filterGender by mutableStateOf(TextResolver.resolve("", "")) 
    /**
     * Age bounds stay as typed text, and matchesFilter ignores a bound that does not parse as an
     * integer.
     */
    var filterMinAge by mutableStateOf("")
    var filterMaxAge by mutableStateOf("")
    var filterMainRole by mutableStateOf(TextResolver.resolve("", "")) 
    var filterSecondaryRole by mutableStateOf(TextResolver.resolve("", "")) 
    
    var filterMode by mutableStateOf(TextResolver.resolve("", "")) 
    
    // Eigene aktuelle Rang-Position für die Berechnung
    var myRankIdx by mutableIntStateOf(0)
    var isProUser by mutableStateOf(false)

    init {
        // The loop runs in viewModelScope, so it ends when the view model is cleared, and since
        // reloadAll catches its own exceptions a failed reload does not stop the polling.
        viewModelScope.launch {
            reloadAll()
            while(true) {
                delay(5000) 
                reloadAll()
            }
        }
    }

    private suspend fun reloadAll() {
        try {
            // Pro-Status prüfen
            isProUser = (repository.getCachedProfile()?.license == TextResolver.resolve("", ""))

            val feedData = repository.getLfgFeed()
            _lfgFeed.value = feedData.feed
            _myLfg.value = feedData.myLfg
            myId = feedData.myId
            
            // EIGENEN RANG FÜR FILTER SETZEN
            val myRank = repository.getCachedProfile()?.rank.takeUnless { it.isNullOrBlank() } ?: feedData.myLfg.rank
            // Cutting at the resolved separator and at the first line break reduces a rank with
            // extra text to its first part.
            val cleanMyRank = myRank.substringBefore(TextResolver.resolve("", "")).substringBefore("\n").trim()
            // Known keys map case-insensitively to a rank name, while unknown text passes through
            // unchanged.
            val translatedMyRank = getRankTranslations().entries.find { it.key.equals(cleanMyRank, true) }?.value ?: cleanMyRank
            // An exact case-insensitive match is tried first, then the first rank containing the
            // text, then index 0, so text matching no rank lands on the lowest position.
            myRankIdx = getValRanks().indexOfFirst { it.equals(translatedMyRank, true) }.takeIf { it != -1 } ?: getValRanks().indexOfFirst { it.contains(translatedMyRank, true) }.takeIf { it != -1 } ?: 0
            
            val friendsData = repository.getFriends()
            _friends.value = friendsData.friends
            _requests.value = friendsData.incoming
            activeChatWith?.let {
                _messages.value = repository.getMessages(it.id)
            }
        } catch(e: Exception) { e.printStackTrace() }
    }

    fun resetFilters() {
        filterGender = TextResolver.resolve("", "")
        filterMinAge = ""; filterMaxAge = ""
        filterMainRole = TextResolver.resolve("", ""); filterSecondaryRole = TextResolver.resolve("", "")
        filterMinRank = 0; filterMaxRank = valRanks.lastIndex
        selectedServers = emptySet()
        filterMode = TextResolver.resolve("", "")
    }

    /**
     * All criteria must hold, and a user without lfg data fails every active criterion except the
     * rank check.
     */
    fun matchesFilter(user: LfgUser): Boolean {
        val age = user.lfg?.age?.toIntOrNull()
        val filterMin = filterMinAge.toIntOrNull()
        val filterMax = filterMaxAge.toIntOrNull()
        
        val matchesGender = (filterGender == TextResolver.resolve("", "") || user.lfg?.gender == filterGender)
        val matchesMainRole = (filterMainRole == TextResolver.resolve("", "") || user.lfg?.mainRole == filterMainRole)
        val matchesSecRole = (filterSecondaryRole == TextResolver.resolve("", "") || user.lfg?.secRoles?.contains(filterSecondaryRole) == true)
        // A set bound rejects a missing or non-numeric age, so min "18" with age "abc" fails.
        val matchesMinAge = (filterMin == null || (age != null && age >= filterMin))
        val matchesMaxAge = (filterMax == null || (age != null && age <= filterMax))

        // RANK RANGE LOGIK
        val userRankStr = user.lfg?.rank?.substringBefore(TextResolver.resolve("", ""))?.substringBefore("\n")?.trim() ?: ""
        val translatedUserRank = getRankTranslations().entries.find { it.key.equals(userRankStr, true) }?.value ?: userRankStr
        // This has no substring fallback, and an unknown rank becomes index 0, so such users pass
        // only while filterMinRank is 0.
        val userIdx = getValRanks().indexOfFirst { it.equals(translatedUserRank, true) }.coerceAtLeast(0)
        val inRankRange = userIdx >= filterMinRank && userIdx <= filterMaxRank
        
        // An empty selection passes everyone; otherwise the user needs at least one server in the
        // selection.
        val matchesServers = selectedServers.isEmpty() || (user.lfg?.servers?.isNotEmpty() == true && user.lfg.servers.any { it in selectedServers })
        val mode = filterMode
        val matchesMode = (mode == TextResolver.resolve("", "") || user.lfg?.modes?.contains(mode) == true)

        return matchesGender && matchesMinAge && matchesMaxAge &&
               matchesMainRole && matchesSecRole && inRankRange &&
               matchesServers && matchesMode
    }

    fun selectFriend(friend: Friend) {
        // This is set before the coroutine starts, so the UI switches chats at once, and messages
        // are fetched only after the repository has marked them read.
        activeChatWith = friend
        viewModelScope.launch {
            repository.markMessagesAsRead(friend.id)
            _messages.value = repository.getMessages(friend.id)
        }
    }

    /**
     * The open chat is closed only after the removal and the reload finish.
     */
    fun unfriend(userId: String) { viewModelScope.launch { repository.removeFriend(userId); reloadAll(); if (activeChatWith?.id == userId) activeChatWith = null } }
    fun applyFriendAction(userId: String, action: String) { viewModelScope.launch { repository.respondToFriendRequest(userId, action); reloadAll() } }
    fun updateProfile(prof: LfgProfile) { 
        viewModelScope.launch { 
            // The new profile is shown before the repository write, and reloadAll then replaces it
            // with what the feed returns.
            _myLfg.value = prof
            repository.updateLfgProfile(prof)
            reloadAll() 
        } 
    }
    fun search(query: String) { 
        // Queries under three characters clear the results without a repository call.
        if (query.length < 3) {
            _searchResults.value = emptyList()
            return
        }
        viewModelScope.launch { _searchResults.value = repository.searchUsers(query) } 
    }
    
    fun sendFriendRequest(userId: String, onResult: (String) -> Unit) {
        viewModelScope.launch {
            val result = repository.sendFriendRequest(userId)
            // The callback runs inside viewModelScope, which uses the main dispatcher.
            onResult(result)
        }
    }

    fun sendMessage(text: String) {
        val activeUser = activeChatWith
        // Nothing is sent when no chat is open or the text is blank.
        if(activeUser == null || text.isBlank()) return
        viewModelScope.launch {
            val replyData = replyTarget?.let { rt ->
                ReplyData(username = if (rt.fromId == myId) TextResolver.resolve("", "") else activeUser.username, text = rt.text)
            }
            // replyTarget is cleared only after the send returns, and then the message list is
            // refetched.
            repository.sendMessage(activeUser.id, text, replyData); replyTarget = null; _messages.value = repository.getMessages(activeUser.id)
        }
    }
    /**
     * Flips active and takes the rank from the cached profile when present, so the saved profile
     * carries that rank instead of the one held in myLfg.
     */
    fun toggleProfileVisibility() { viewModelScope.launch { val current = _myLfg.value; val actualRank = repository.getCachedProfile()?.rank ?: current.rank; val updated = current.copy(active = !current.active, rank = actualRank); _myLfg.value = updated; repository.updateLfgProfile(updated); reloadAll() } }

    // Chat: tapping a message makes it the one the next message replies to
    fun selectMessage(message: ChatMessage) { replyTarget = message }

    // LFG filter: the server picker hands back its chosen servers
    fun setSelectedServers(servers: List<String>) { selectedServers = servers.toSet() }

    // Request card buttons: its first action accepts the request, the second declines it
    fun acceptFriendRequest(req: FriendRequest) { AcceptFriendRequestAction(this, req).invoke() }
    fun declineFriendRequest(req: FriendRequest) { DeclineFriendRequestAction(this, req).invoke() }
}
