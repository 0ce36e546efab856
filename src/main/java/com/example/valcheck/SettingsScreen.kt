/*
 * Draws the settings screen and sends each account change to the repository. Status is loaded by
 * an effect keyed on statusVersion. Every account action goes through runAction, which on a true
 * result force-refreshes the repository cache, bumps statusVersion to reload the status, then
 * calls onAccountsChanged. Theme, accounts, link state and profile arrive as parameters, so chips
 * and account rows change only when the caller passes new values. The Telegram link button opens a
 * URL from generateTgLink without going through runAction.
 */
package com.example.valcheck

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.LinkOff
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

// Settings: theme mode, the linked Riot accounts, Telegram and the avatar
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    repository: ValCheckRepository,
    themeMode: ThemeMode,
    isLinked: Boolean?,
    riotAccounts: List<String>,
    profile: ValAccountProfile?,
    onThemeModeChange: (ThemeMode) -> Unit,
    onAccountsChanged: () -> Unit,
    onBack: () -> Unit
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Exists only to restart the status effect; runAction increments it after each successful
    // action.
    var statusVersion by remember { mutableIntStateOf(0) }
    var status by remember { mutableStateOf<UserStatusResponse?>(null) }
    var riotId by remember { mutableStateOf("") }
    var avatar by remember { mutableStateOf("") }
    val themeLabels = listOf(
        SettingsComposables.lightThemeLabel,
        SettingsComposables.darkThemeLabel,
        SettingsComposables.blueThemeLabel
    )

    // User status: whether Telegram is linked
    LaunchedEffect(statusVersion) {
        // A failed or null result leaves status null, which shows the Telegram link button.
        status = repository.getUserStatus().getOrNull()
    }

    // Runs one account action; on success the cached accounts, the status and the caller's state are reloaded
    fun runAction(action: suspend () -> Boolean) {
        // A false result does nothing and shows no message, and leaving the screen cancels a
        // pending action.
        scope.launch {
            if (action()) {
                // The forced refresh finishes before the status reload and onAccountsChanged, so
                // repository.cachedAccounts already holds the new list when the caller is told.
                repository.refreshCache(forceRefresh = true)
                statusVersion++
                onAccountsChanged()
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { TitleComposables.titleContent.invoke(currentComposer, 0) },
                navigationIcon = { BackNavigationIcon(onBack) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = ScreenBackground)
            )
        },
        containerColor = ScreenBackground
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Theme mode
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // zip pairs modes with labels by position and stops at the shorter list, so each
                // chip gets the label at its mode's index. Selection follows themeMode, so a tap
                // shows only after the caller passes the new mode back.
                ThemeMode.values().zip(themeLabels).forEach { (mode, label) ->
                    FilterChip(
                        selected = mode == themeMode,
                        onClick = { onThemeModeChange(mode) },
                        label = { label.invoke(currentComposer, 0) },
                        modifier = Modifier.testTag(TAG_THEME + mode.name)
                    )
                }
            }

            // Linked Riot accounts: the active one, switch, unlink one or all
            profile?.let {
                // Shown as name#tag; for example, name Player with tag EU1 reads Player#EU1.
                Text(it.name + "#" + it.tag, color = TextPrimary, fontWeight = FontWeight.Bold)
            }
            riotAccounts.forEachIndexed { index, account ->
                // riotAccounts keeps the order of the repository's cached accounts
                val puuid = repository.cachedAccounts.getOrNull(index)?.puuid
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(account, modifier = Modifier.weight(1f), color = TextPrimary)
                    IconButton(
                        onClick = { runAction { puuid != null && repository.switchRiotAccount(puuid) } },
                        modifier = Modifier.testTag(TAG_SWITCH + index)
                    ) { Icon(Icons.Filled.SwapHoriz, contentDescription = null) }
                    IconButton(
                        onClick = { runAction { puuid != null && repository.unlinkSingleRiotAccount(puuid) } },
                        modifier = Modifier.testTag(TAG_UNLINK_ONE + index)
                    ) { Icon(Icons.Filled.LinkOff, contentDescription = null) }
                }
            }
            // Unlink-all is shown only when isLinked is true; null hides it just like false.
            if (isLinked == true) {
                IconButton(
                    onClick = { runAction { repository.unlinkRiot() } },
                    modifier = Modifier.testTag(TAG_UNLINK_ALL)
                ) { Icon(Icons.Filled.LinkOff, contentDescription = null, tint = ThemeColors.lossRed) }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Every edit is stored trimmed, so leading and trailing whitespace never reaches
                // linkRiotManual.
                OutlinedTextField(
                    value = riotId,
                    onValueChange = { riotId = it.trim() },
                    modifier = Modifier.weight(1f).testTag(TAG_RIOT_ID),
                    singleLine = true,
                    leadingIcon = { Icon(Icons.Filled.Link, contentDescription = null) }
                )
                // Splits on the first #: Player#EU1 sends name Player and tag EU1, and input
                // without # sends the whole text as name with an empty tag.
                IconButton(
                    onClick = { runAction { repository.linkRiotManual(mapOf("name" to riotId.substringBefore("#"), "tag" to riotId.substringAfter("#", ""))) } },
                    enabled = riotId.isNotBlank(),
                    modifier = Modifier.testTag(TAG_LINK_RIOT)
                ) { Icon(Icons.Filled.Add, contentDescription = null) }
            }

            // Telegram: open the link the server makes, or unlink
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A status that is not loaded counts as not linked, so the link button shows until
                // a loaded status says otherwise.
                if (status?.telegramLinked != true) {
                    IconButton(
                        onClick = {
                            scope.launch {
                                // Only a successful result opens the URL. NEW_TASK lets
                                // startActivity run even when the context is not an Activity.
                                repository.generateTgLink().onSuccess { url ->
                                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                                }
                            }
                        },
                        modifier = Modifier.testTag(TAG_TELEGRAM_LINK)
                    ) { Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null) }
                } else {
                    // Unlinking goes through runAction, so on success the status reloads and this
                    // row switches back to the link button.
                    IconButton(
                        onClick = { runAction { repository.unlinkTelegram() } },
                        modifier = Modifier.testTag(TAG_TELEGRAM_UNLINK)
                    ) { Icon(Icons.Filled.LinkOff, contentDescription = null) }
                }
            }

            // Avatar
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    value = avatar,
                    onValueChange = { avatar = it.trim() },
                    modifier = Modifier.weight(1f).testTag(TAG_AVATAR),
                    singleLine = true,
                    leadingIcon = { Icon(Icons.Filled.AccountCircle, contentDescription = null) }
                )
                // The avatar text, trimmed on each edit, is sent as it is; the button stays
                // disabled while the field is blank.
                IconButton(
                    onClick = { runAction { repository.updateAvatar(avatar) } },
                    enabled = avatar.isNotBlank(),
                    modifier = Modifier.testTag(TAG_AVATAR_SAVE)
                ) { Icon(Icons.Filled.Check, contentDescription = null) }
            }
        }
    }
}

// Test tags of the settings controls
internal const val TAG_THEME = "settings_theme_"
/**
 * Indexed tags get the row index appended, so the first account's switch button is
 * settings_switch_0.
 */
internal const val TAG_SWITCH = "settings_switch_"
internal const val TAG_UNLINK_ONE = "settings_unlink_"
internal const val TAG_UNLINK_ALL = "settings_unlink_all"
internal const val TAG_RIOT_ID = "settings_riot_id"
internal const val TAG_LINK_RIOT = "settings_link_riot"
internal const val TAG_TELEGRAM_LINK = "settings_telegram_link"
internal const val TAG_TELEGRAM_UNLINK = "settings_telegram_unlink"
internal const val TAG_AVATAR = "settings_avatar"
internal const val TAG_AVATAR_SAVE = "settings_avatar_save"
