/*
 * Builds the social screen from one SocialViewModel, which every page and the chat share.
 * SocialTab reads the view model's open chat first and shows only ChatView while one is set.
 * Otherwise it shows a four-tab row whose index picks the friends, requests, search or LFG page.
 * The friends list and request list are collected once and passed down to the pages. The LFG page
 * keeps a local copy of the server picks and pushes it to the view model through an effect; its
 * editor sheet edits per-field states and saves them all at once.
 */
package com.example.valcheck

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.EmojiEmotions
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.CoroutineScope

// Emojis the chat and bio pickers insert
val chatEmojis: List<String> = listOf(
    "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDC4D", "\uD83D\uDC4E",
    "\uD83D\uDD25", "\uD83D\uDC80", "\u2764\uFE0F", "\uD83C\uDF89", "\uD83E\uDD1D", "\uD83D\uDE4F", "\uD83D\uDC40", "\uD83D\uDCAF"
)

// Social tab of the dashboard: friends, friend requests, user search and the LFG feed; a chat while one is open
@Composable
fun SocialTab(repository: ValCheckRepository) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the factory
    // only runs when none exists yet, and recompositions keep the same friends, chat and filter
    // state.
    val vm: SocialViewModel = viewModel(factory = RepositoryViewModelFactory(repository))
    val chatWith = vm.activeChatWith
    // The early return means nothing below is composed while a chat is open, and the tab row's
    // page state leaves the composition too. Closing a chat therefore brings the tabs back on page
    // 0.
    if (chatWith != null) {
        ChatView(vm, chatWith)
        return
    }
    var page by rememberSaveable { mutableIntStateOf(0) }
    // friends is unwrapped here because the badge and FriendsPage both need the list. requests
    // stays a State so that its value is read inside the badge and the list items, and only those
    // scopes recompose when it changes.
    val friends by vm.friends.collectAsState()
    val requests = vm.requests.collectAsState()
    Column(Modifier.fillMaxSize()) {
        TabRow(selectedTabIndex = page, containerColor = CardBackground) {
            // The badge adds up unreadCount over all friends. For example, two friends with 3 and
            // 1 unread show 4; at 0 no badge is drawn.
            Tab(selected = page == 0, onClick = { page = 0 }, icon = {
                BadgedBox(badge = {
                    val unread = friends.sumOf { it.unreadCount }
                    if (unread > 0) Badge { UnreadCountBadge(unread).invoke(this) }
                }) { Icon(Icons.Default.People, contentDescription = null) }
            })
            // Shows the number of pending requests, drawn only while the list is non-empty.
            Tab(selected = page == 1, onClick = { page = 1 }, icon = {
                BadgedBox(badge = {
                    if (requests.value.isNotEmpty()) Badge { PendingCountBadge(requests.value.size).invoke(this) }
                }) { Icon(Icons.Default.PersonAdd, contentDescription = null) }
            })
            Tab(selected = page == 2, onClick = { page = 2 }, icon = { Icon(Icons.Default.Search, contentDescription = null) })
            Tab(selected = page == 3, onClick = { page = 3 }, icon = { Icon(Icons.Default.Groups, contentDescription = null) })
        }
        // Index 3, and any other value, falls through to the LFG page.
        when (page) {
            0 -> FriendsPage(vm, friends)
            1 -> RequestsPage(vm, requests)
            2 -> SearchPage(vm)
            else -> LfgPage(vm)
        }
    }
}

// Chats with unread messages on top, then every friend with its chat and remove buttons
@Composable
private fun FriendsPage(vm: SocialViewModel, friends: List<Friend>) {
    val conversations by vm.conversations.collectAsState()
    // Unread chats come from the conversations flow, not from the friends list passed in. A friend
    // can therefore appear both here and in the grid below.
    val unread = conversations.filter { it.unreadCount > 0 }
    Column(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        if (unread.isNotEmpty()) {
            // The max height keeps a long unread list to 240dp, scrolling inside it, so the
            // friends grid below always keeps the rest of the column.
            LazyColumn(Modifier.fillMaxWidth().heightIn(max = 240.dp)) {
                // Rows are addressed by position with no key, so a row's remembered state follows
                // its index when the list changes.
                items(unread.size) { idx -> UnreadChatRow(unread, vm).invoke(this, idx, currentComposer, 0) }
            }
            HorizontalDivider()
        }
        // A one-column grid lays friends out as a plain list; weight(1f) gives it whatever height
        // the unread block leaves.
        LazyVerticalGrid(GridCells.Fixed(1), Modifier.fillMaxWidth().weight(1f)) {
            // Each cell is drawn by FriendRowContent from the whole list and the cell's index.
            items(friends.size) { idx -> FriendRowContent(friends, vm).invoke(this, idx, currentComposer, 0) }
        }
    }
}

@Composable
private fun RequestsPage(vm: SocialViewModel, requests: androidx.compose.runtime.State<List<FriendRequest>>) {
    // The first item is the header built from the requests State; every request after it gets its
    // own card, 10dp apart.
    LazyColumn(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item { RequestsCountHeader(requests).invoke(this, currentComposer, 0) }
        items(requests.value) { req ->
            Card(colors = CardDefaults.cardColors(containerColor = CardBackground)) {
                FriendRequestCard(req, vm).RenderContent(this)
            }
        }
    }
}

// Users found by name (3 characters or more); the button sends a friend request
@Composable
private fun SearchPage(vm: SocialViewModel) {
    val context = LocalContext.current
    // The query survives configuration changes. Every keystroke hands the full text to vm.search,
    // and the list shows whatever searchResults holds.
    var query by rememberSaveable { mutableStateOf("") }
    val results by vm.searchResults.collectAsState()
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        OutlinedTextField(
            value = query,
            onValueChange = { query = it; vm.search(it) },
            modifier = Modifier.fillMaxWidth(),
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            singleLine = true,
            colors = outlinedFieldColors()
        )
        LazyColumn(Modifier.fillMaxSize().padding(top = 8.dp)) {
            items(results) { user ->
                Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                    UserAvatar(user.avatar, user.username, Modifier.size(40.dp))
                    Spacer(Modifier.width(10.dp))
                    Text(user.username, color = Color.White, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                    // remember(vm, user) keeps one click action per user while the row stays
                    // composed, and builds a new one when the row shows a different user.
                    IconButton(onClick = remember(vm, user) { SendFriendRequestAction(vm, user, context) }) {
                        Icon(Icons.Default.PersonAdd, contentDescription = null, tint = AccentColor)
                    }
                }
            }
        }
    }
}

// LFG: own profile visibility and editor, filters, and the feed of the others
@Composable
private fun LfgPage(vm: SocialViewModel) {
    val myLfg by vm.myLfg.collectAsState()
    val feed by vm.lfgFeed.collectAsState()
    // Both flags are saveable, so an open filter panel or editor comes back after a configuration
    // change.
    var showFilters by rememberSaveable { mutableStateOf(false) }
    var editing by rememberSaveable { mutableStateOf(false) }
    // The server picker's choice goes to the filter whenever it changes
    val servers = remember { vm.selectedServers.toMutableStateList() }
    // The key is a plain copy of the picked servers, compared by content. Adding a server turns
    // the key from [] into ["x"] and relaunches SaveServersSuspend with the new picks. A
    // recomposition with the same picks leaves the running effect alone.
    LaunchedEffect(servers.toList(), block = SaveServersSuspend(vm, servers, null) as suspend CoroutineScope.() -> Unit)
    Column(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The switch ignores the value it is given and only asks the view model to toggle. It
            // keeps showing myLfg.active until the flow emits the new profile.
            Switch(checked = myLfg.active, onCheckedChange = { vm.toggleProfileVisibility() })
            IconButton(onClick = { editing = true }) { Icon(Icons.Default.Edit, contentDescription = null, tint = Color.White) }
            Spacer(Modifier.weight(1f))
            IconButton(onClick = { showFilters = !showFilters }) { Icon(Icons.Default.FilterList, contentDescription = null, tint = Color.White) }
        }
        // The whole feed is run through vm.matchesFilter on every composition of this page. No
        // filtered copy is stored.
        val shown = feed.filter { vm.matchesFilter(it) }
        LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // The filters are items of the feed's own LazyColumn, so they scroll away with the
            // cards rather than staying pinned.
            if (showFilters) {
                item { LfgFilters(vm, servers) }
                item { SelectedServersContent(servers).invoke(this, currentComposer, 0) }
            }
            // LfgFeedCards adds the filtered users after the optional filter items.
            LfgFeedCards(shown, vm)
        }
    }
    // The sheet is composed only while editing is true; both its save and its dismiss set it back
    // to false, which removes it.
    if (editing) LfgEditorSheet(vm, myLfg) { editing = false }
}

// The own LFG profile in the editor (ProfileEditContent), taken as it was when the sheet opened;
// Save sends the edited fields over the stored profile and the feed reloads
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun LfgEditorSheet(vm: SocialViewModel, myLfg: LfgProfile, onClose: () -> Unit) {
    // Each profile field gets its own state below. The editor can then change one field without
    // touching the others until Save builds the whole profile.
    val current = remember { LfgSettings.from(myLfg) }
    val age = remember { mutableStateOf(current.age) }
    val gender = remember { mutableStateOf(current.gender) }
    val minRank = remember { mutableIntStateOf(current.minRankIdx) }
    val maxRank = remember { mutableIntStateOf(current.maxRankIdx) }
    val mainRole = remember { mutableStateOf(current.mainRole) }
    val modes = remember { current.modes.toMutableStateList() }
    val secRoles = remember { current.secondaryRoles.toMutableStateList() }
    val servers = remember { current.servers.toMutableStateList() }
    val timezone = remember { mutableStateOf(current.timezone) }
    val showEmojis = remember { mutableStateOf(false) }
    val bio = remember { mutableStateOf(current.bio) }
    // The editor is built once per opening of the sheet, so valRanks[vm.myRankIdx] is read then.
    // Its save callback reads vm.myLfg.value only when pressed, so it merges into the newest
    // stored profile.
    val editor = remember {
        ProfileEditContent(
            valRanks[vm.myRankIdx], { vm.updateProfile(it.toLfgProfile(vm.myLfg.value)); onClose() }, current,
            age, gender, minRank, maxRank, mainRole, modes, secRoles, servers, timezone, showEmojis, bio
        )
    }
    // skipPartiallyExpanded opens the sheet at full height. Swiping it away or tapping outside
    // calls onClose without saving.
    ModalBottomSheet(onDismissRequest = onClose, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true), containerColor = CardBackground) {
        Column(Modifier.padding(horizontal = 16.dp)) { editor.invoke(currentComposer, 0) }
    }
    // The bio's emoji button: a picked emoji goes at the end of the bio while it stays within its 128 characters
    if (showEmojis.value) {
        // length counts UTF-16 units, and every emoji in the list takes two. A bio of 127
        // characters therefore rejects any emoji (129 > 128). The dialog closes whether or not the
        // emoji was added.
        AlertDialog(onDismissRequest = { showEmojis.value = false }, confirmButton = {}, containerColor = CardBackground, text = {
            LazyRow { items(chatEmojis.size) { idx -> TextItem(chatEmojis) { e -> if ((bio.value + e).length <= 128) bio.value += e; showEmojis.value = false }.invoke(this, idx) } }
        })
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun LfgFilters(vm: SocialViewModel, servers: SnapshotStateList<String>) {
    // The main role of a default LfgProfile serves as the "no filter" entry at the top of the role
    // and mode dropdowns.
    val any = LfgProfile().mainRole
    Column(Modifier.fillMaxWidth().padding(bottom = 8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The picked label is turned back into its index. indexOf gives the first match, and
            // the label shown needs vm.filterMinRank to be a valid index of valRanks.
            ExposedDropdown("", valRanks[vm.filterMinRank], valRanks, Modifier.weight(1f)) {
                vm.filterMinRank = valRanks.indexOf(it)
            }
            ExposedDropdown("", valRanks[vm.filterMaxRank], valRanks, Modifier.weight(1f)) {
                vm.filterMaxRank = valRanks.indexOf(it)
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            ExposedDropdown("", vm.filterMainRole, listOf(any) + roles, Modifier.weight(1f)) { vm.filterMainRole = it }
            ExposedDropdown("", vm.filterSecondaryRole, listOf(any) + roles, Modifier.weight(1f)) { vm.filterSecondaryRole = it }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            val number = KeyboardOptions(keyboardType = KeyboardType.Number)
            // Keeps at most two digits, so "a1b23" becomes "12". The age stays a string and may be
            // empty.
            OutlinedTextField(vm.filterMinAge, { vm.filterMinAge = it.filter(Char::isDigit).take(2) }, Modifier.weight(1f),
                keyboardOptions = number, singleLine = true, colors = outlinedFieldColors())
            OutlinedTextField(vm.filterMaxAge, { vm.filterMaxAge = it.filter(Char::isDigit).take(2) }, Modifier.weight(1f),
                keyboardOptions = number, singleLine = true, colors = outlinedFieldColors())
            // The mode dropdown also lists the no-filter entry first, then every game mode.
            ExposedDropdown("", vm.filterMode, listOf(any) + gameModes, Modifier.weight(1.5f)) { vm.filterMode = it }
        }
        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // One chip per gender; a chip looks selected when it equals vm.filterGender, so at
            // most one is selected at a time.
            getGenders().forEach { g -> makeSelectableChip(g, vm.filterGender == g) { vm.filterGender = g } }
        }
        // Clearing the local server list also changes the effect key in LfgPage. The empty pick
        // list is then pushed to the view model along with the reset filters.
        IconButton(onClick = { vm.resetFilters(); servers.clear() }) { Icon(Icons.Default.Refresh, contentDescription = null, tint = Color.White) }
    }
}

// Feed card of one LFG user; the button sends a friend request
@Composable
fun SocialItemCardContent(user: LfgUser, vm: SocialViewModel) {
    val context = LocalContext.current
    Column(Modifier.padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            UserAvatar(user.avatar, user.username, Modifier.size(44.dp))
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                UserNameContent(user).invoke(currentComposer, 0)
                user.riotId?.let { Text(it, color = SecondaryTextColor, fontSize = 12.sp) }
            }
            Surface(color = Color(0xFF444444), shape = CardDefaults.shape) { LfgTitleText(user.lfg).invoke(currentComposer, 0) }
            // Your own card in the feed gets no add-friend button.
            if (user.userId != vm.myId) {
                // Only id, username and avatar are copied into a Friend, so the card can reuse the
                // same friend-request action as the search page.
                val asFriend = Friend(id = user.userId, username = user.username, avatar = user.avatar)
                IconButton(onClick = remember(vm, user) { SendFriendRequestAction(vm, asFriend, context) }) {
                    Icon(Icons.Default.PersonAdd, contentDescription = null, tint = AccentColor)
                }
            }
        }
        // Lists the main role, then the modes, then each server code mapped through serverMap, or
        // the raw code when it has no entry. Blank parts are dropped, so a blank role with mode
        // "M" and unmapped server "s" prints "M, s".
        val details = listOf(user.lfg.mainRole) + user.lfg.modes + user.lfg.servers.map { serverMap[it] ?: it }
        Text(details.filter { it.isNotBlank() }.joinToString(", "), color = SecondaryTextColor, fontSize = 12.sp)
        // The subtitle line is drawn only for profiles with non-empty text.
        if (user.lfg.text.isNotEmpty()) LfgSubtitleText(user.lfg).invoke(currentComposer, 0)
    }
}

// An open chat: the messages, the reply being written, emojis and the input
@Composable
private fun ChatView(vm: SocialViewModel, friend: Friend) {
    val messages = vm.messages.collectAsState()
    // The draft survives configuration changes, but the emoji row's open flag below does not.
    var text by rememberSaveable { mutableStateOf("") }
    var showEmojis by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().padding(horizontal = 12.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            CloseChatButtonContent(vm).renderCloseChatButton()
            UserAvatar(friend.avatar, friend.username, Modifier.size(32.dp))
            Spacer(Modifier.width(8.dp))
            FriendLabelContent(friend).renderFriendLabel()
        }
        LazyColumn(Modifier.fillMaxWidth().weight(1f)) {
            // Rows are addressed by index. Each one gets the messages State itself, so it reads
            // the current list when drawn.
            items(messages.value.size) { idx -> MessageListItem(vm, messages, friend).invoke(this, idx) }
        }
        // While a reply target is set, one line of its text is shown above the input. The close
        // button clears the target without touching the draft.
        vm.replyTarget?.let { reply ->
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(reply.text, color = SecondaryTextColor, fontSize = 12.sp, maxLines = 1, modifier = Modifier.weight(1f))
                IconButton(onClick = { vm.replyTarget = null }) { Icon(Icons.Default.Close, contentDescription = null, tint = Color.White) }
            }
        }
        if (showEmojis) {
            // Chat emojis are appended to the draft with no length limit, unlike the bio's. The
            // row stays open after a pick.
            LazyRow { items(chatEmojis.size) { idx -> TextItem(chatEmojis) { text += it }.invoke(this, idx) } }
        }
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { showEmojis = !showEmojis }) { Icon(Icons.Default.EmojiEmotions, contentDescription = null, tint = Color.White) }
            OutlinedTextField(text, { text = it }, Modifier.weight(1f), colors = outlinedFieldColors())
            // The current draft is handed to sendMessage first and only then cleared, so the view
            // model receives the text before the field empties.
            IconButton(onClick = { vm.sendMessage(text); text = "" }) {
                Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null, tint = AccentColor)
            }
        }
    }
}
