/*
 * Builds the profile tab as one lazy list with dialogs layered after it. Dashboard data comes from
 * the caller. Missions are fetched once into missionResponse, the match list is reloaded whenever
 * selectedMode changes, and map analytics are derived from that list. Three state holders open the
 * overlays: showBpWindow opens BattlepassWindow, a non-null selectedMatch opens
 * MatchDetailsDialog, and showPaymentDialog opens the payment content. BattlepassWindow in turn
 * opens RewardPreviewDialog for a chosen reward, which loads chromas on the IO dispatcher.
 */
package com.example.valcheck

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun ProfileTab(
    dashboardData: DashboardResponse?,
    repository: ValCheckRepository,
    onLogout: () -> Unit,
    onRefresh: () -> Unit
) {
    // Tied to this composition, so an unlink that is still running is cancelled if the tab leaves
    // composition.
    val scope = rememberCoroutineScope()
    val showBpWindow = remember { mutableStateOf(false) }
    val showPaymentDialog = remember { mutableStateOf(false) }
    val missionResponse = remember { mutableStateOf<MissionResponse?>(null) }
    // Starts on the first key of getModeItems(); first() throws if that map is empty.
    val selectedMode = remember { mutableStateOf(getModeItems().keys.first()) }
    val selectedMatch = remember { mutableStateOf<Map<String, Any>?>(null) }
    var matches by remember { mutableStateOf<List<Map<String, Any>>>(emptyList()) }
    // With no dashboard data the comparison is false, so the upsell card shows.
    val isPro = dashboardData?.profile?.license == TextResolver.resolve("", "")

    // Keyed on Unit, so missions are fetched once per entry into composition rather than on each
    // recomposition.
    LaunchedEffect(Unit) {
        MissionFetchAction(repository, missionResponse).invokeCoroutine(this)
    }
    // Keyed on the mode value, so changing mode cancels the running load and starts another. A
    // null from getOrNull leaves an empty list.
    LaunchedEffect(selectedMode.value) {
        matches = repository.getTrackerData(selectedMode.value).getOrNull() ?: emptyList()
    }

    // Fetched missions win over the dashboard's copy. Before the fetch stores a response, or if it
    // stores none, the dashboard missions show, and otherwise the list is empty.
    val missions = missionResponse.value?.missions ?: dashboardData?.missions ?: emptyList()
    // Recomputed only when matches is replaced; a null result drops the map section from the list.
    val mapAnalytics = remember(matches) { buildMapAnalytics(matches) }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The header receives showBpWindow, the flag that opens the full battle pass overlay
        // below.
        item { BpWindowContent(dashboardData).content(showBpWindow) }
        // Only non-Pro users see the upsell, and both of its callbacks open the same payment
        // dialog.
        if (!isPro) {
            item {
                ProUpsellCard(
                    onUpgradeClick = { showPaymentDialog.value = true },
                    onSkinClick = { showPaymentDialog.value = true }
                )
            }
        }
        // One lazy item per mission, looked up by index in the current list.
        items(missions.size) { index -> renderMissionItem(missions, index) }
        item { with(ModeSelector(selectedMode)) { Content() } }
        if (mapAnalytics != null) {
            item { with(MatchSection(mapAnalytics, selectedMatch)) { Content() } }
        }
        // MatchItemRow shares selectedMatch with the overlay below, where a non-null value opens
        // MatchDetailsDialog.
        val matchRow = MatchItemRow(matches, selectedMatch)
        items(matches.size) { index -> matchRow.drawMatchItem(this, index) }
        item {
            Column(modifier = Modifier.fillMaxWidth().padding(top = 12.dp)) {
                LinkedAccountContent(
                    profile = dashboardData?.profile,
                    isRiotLinked = dashboardData?.linked ?: false,
                    onUnlinkRiot = {
                        scope.launch {
                            // Awaited first, so refreshProfileAfterDelay starts only after the
                            // unlink call returns; its result is not checked here.
                            repository.unlinkRiot()
                            refreshProfileAfterDelay(onRefresh)
                        }
                    },
                    onLogout = onLogout
                )
            }
        }
    }

    val bp = dashboardData?.battlepass
    // Needs both the flag and battle pass data: without data the flag can be true and still
    // nothing opens.
    if (showBpWindow.value && bp != null) {
        BattlepassWindow(bp) { showBpWindow.value = false }
    }
    // Dismissing clears selectedMatch, which removes the dialog.
    selectedMatch.value?.let { match ->
        MatchDetailsDialog(match) { selectedMatch.value = null }
    }
    if (showPaymentDialog.value) {
        PaymentDialogContent(dashboardData, repository, showPaymentDialog)
    }
}

// Full-screen battle pass: title bar, countdown and track tabs over the chapters' rewards
@Composable
private fun BattlepassWindow(bp: BattlepassData, onDismiss: () -> Unit) {
    // Tab 0 shows the whole pass, and any other value shows the free-only copy built below.
    val selectedBpTab = remember { mutableIntStateOf(0) }
    val selectedReward = remember { mutableStateOf<BpReward?>(null) }
    val timeLeft = remember { mutableStateOf("") }
    // Restarts the countdown updater when bp changes and cancels it when the window leaves
    // composition.
    LaunchedEffect(bp) { TimeLeftUpdater(bp, timeLeft).runSuspend() }
    // The second tab keeps the free track only
    val shown = if (getSelectedBpTab(selectedBpTab) == 0) bp else bp.copy(
        chapters = bp.chapters.map { chapter -> chapter.copy(levels = chapter.levels.filter { it.isFree }) }
    )

    // Platform default width is off, so the dialog can span the full screen width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Scaffold(
            topBar = {
                Column(modifier = Modifier.background(ThemeColors.primary)) {
                    renderBattlepassTopBar(bp, onDismiss)
                    Text(
                        text = timeLeft.value,
                        color = ThemeColors.onSurface,
                        fontSize = 11.sp,
                        modifier = Modifier.padding(horizontal = 16.dp)
                    )
                    // Scrolling is off in this one-item list. The tabs share selectedBpTab with
                    // the filter above, so a tab change recomputes shown and the reward list.
                    LazyColumn(userScrollEnabled = false) {
                        item { with(BpTabsScreen(selectedBpTab)) { Content() } }
                    }
                }
            },
            containerColor = ThemeColors.primary
        ) { innerPadding ->
            renderRewardList(shown, selectedReward, innerPadding)
        }
    }
    // The preview is composed after the window so it opens over it; dismissing clears
    // selectedReward.
    selectedReward.value?.let { reward ->
        RewardPreviewDialog(reward) { selectedReward.value = null }
    }
}

// Preview of a reward; for a skin its chromas are looked up and can be switched
@Composable
private fun RewardPreviewDialog(reward: BpReward, onDismiss: () -> Unit) {
    // Every holder is keyed on reward, so opening another reward resets them all: loading true, no
    // chromas, no HD image, no selected chroma.
    val isCard = remember(reward) { mutableStateOf(false) }
    val hdImageUrl = remember(reward) { mutableStateOf<String?>(null) }
    val isBuddy = remember(reward) { mutableStateOf(false) }
    val isSkin = remember(reward) { mutableStateOf(false) }
    val chromas = remember(reward) { mutableStateOf<List<TempChroma>>(emptyList()) }
    val selectedChroma = remember(reward) { mutableStateOf<TempChroma?>(null) }
    val isLoading = remember(reward) { mutableStateOf(true) }
    // LoadChromasAction runs on the IO dispatcher with all seven holders. It is cancelled if the
    // reward changes or the dialog closes.
    LaunchedEffect(reward) {
        withContext(Dispatchers.IO) {
            LoadChromasAction(reward, isCard, hdImageUrl, isBuddy, isSkin, chromas, selectedChroma, isLoading)
                .invokeCoroutine(this)
        }
    }

    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(ThemeColors.primary)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Card art gets 320 dp, a buddy 120 dp and anything else 180 dp; isCard is checked
            // first if both flags are set.
            val imageHeight = when {
                isCard.value -> 320.dp
                isBuddy.value -> 120.dp
                else -> 180.dp
            }
            // The spinner shows above the image, which is still drawn from the fallback chain
            // while loading.
            if (isLoading.value) {
                CircularProgressIndicator(color = ThemeColors.onSurface, modifier = Modifier.size(24.dp))
            }
            // Image fallback: the selected chroma's image, then the HD URL, then the reward icon.
            AsyncImage(
                model = selectedChroma.value?.imageUrl ?: hdImageUrl.value ?: reward.icon,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(imageHeight)
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = selectedChroma.value?.name ?: reward.name,
                color = ThemeColors.outline,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // Chroma buttons appear only for a skin with at least two chromas, labelled from 1, so
            // three chromas give 1, 2 and 3.
            if (isSkin.value && chromas.value.size > 1) {
                Spacer(modifier = Modifier.height(8.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    chromas.value.forEachIndexed { index, chroma ->
                        ModeButton(
                            label = (index + 1).toString(),
                            isSelected = chroma == selectedChroma.value,
                            onClick = { setSelectedChroma(selectedChroma, chroma) }
                        )
                    }
                }
            }
        }
    }
}

// A match's two teams with the button that shares its card as an image
@Composable
private fun MatchDetailsDialog(match: Map<String, Any>, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Keyed on match, so a new match starts with sharing enabled.
    val shareLoading = remember(match) { mutableStateOf(false) }
    // matchTeams runs once per match, and its pair is split into the two team lists.
    val (teamA, teamB) = remember(match) { matchTeams(match) }

    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(ThemeColors.primary)
                .padding(16.dp)
        ) {
            // weight(1f, fill = false) lets the list shrink to its content but never take the
            // share button's space.
            LazyColumn(modifier = Modifier.weight(1f, fill = false)) {
                item { TeamAListContent(teamA).drawTeamA(this) }
                item { TeamBListContent(teamB).drawTeamB(this) }
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The flag is set before the launch, so the button is disabled from the first tap.
            // ShareMatchAction gets the same holder.
            Button(
                onClick = {
                    setShareLoading(shareLoading, true)
                    scope.launch { ShareMatchAction(context, match, shareLoading).invokeCoroutine(this) }
                },
                enabled = !isShareLoading(shareLoading),
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppTheme.buttonContainer, contentColor = AppTheme.accent)
            ) {
                ShareLoadingContent(shareLoading)
            }
        }
    }
}
