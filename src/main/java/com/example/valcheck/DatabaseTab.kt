/*
 * Builds the database tab: a five-page pager under a scrollable tab row, a loading spinner, and a
 * detail view laid over the pages for a selected skin, agent, map or weapon. DatabaseTab creates
 * one DatabaseTabPages holder of shared MutableStates. It runs the injected load on the IO
 * dispatcher to fill that holder, then rebuilds the global roleIds from the loaded agents. The
 * pager hands each page to the holder's Content, while DatabaseDetails reads the selection states
 * and covers the pages with at most one detail. The other functions are cells and panels for
 * agents, maps, weapons, skins, damage ranges and crosshairs, plus thin getters and setters over
 * MutableState.
 */
package com.example.valcheck

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.MediaItem
import coil.compose.AsyncImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * callouts defaults to null. The map detail reads it through orEmpty, so a map without callouts
 * shows none.
 */
data class MapDto(val displayName: String, val listViewIcon: String?, val splash: String?, val callouts: List<RegionInfo>? = null)

data class AgentResponse(val agents: List<AgentDto>)

data class MapResponse(val maps: List<MapDto>)

data class WeaponResponse(val weapons: List<WeaponDto>)

/** Database tab: agents, maps, weapons, weapon skins and crosshairs, loaded once off the main thread. */
@Composable
internal fun DatabaseTab(
    dashboardData: DashboardResponse?,
    targetSkinUuid: String?,
    onTargetConsumed: () -> Unit,
    onFavoritesChanged: (List<FavoriteSkin>) -> Unit,
    repository: ValCheckRepository = ValCheckRepository(LocalContext.current),
    load: suspend (DatabaseTabPages, MutableState<Boolean>, MutableState<List<CrosshairDto>>) -> Unit = { pages, loading, crosshairs ->
        loadDatabase(pages.skinPricesState, pages.agentsState, pages.mapsState, pages.weaponsState, pages.allSkinsState, loading, crosshairs)
    }
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The favourites are seeded from the profile, or are empty when either the dashboard data or
    // its profile is null. They are rebuilt whenever dashboardData changes.
    val favorites = remember(dashboardData) { mutableStateOf(dashboardData?.profile?.favorites ?: emptyList()) }
    // isLoading starts true and is handed to load. The spinner over the pager is shown for as long
    // as it stays true.
    val isLoading = remember { mutableStateOf(true) }
    // Keyed on dashboardData, so new data gives a fresh holder with empty states, which restarts
    // the load effect below. The twelve mutableStateOf arguments are positional and must stay in
    // the order of the constructor's parameters.
    val pages = remember(dashboardData) {
        DatabaseTabPages(
            favorites, onFavoritesChanged, scope, repository, dashboardData, context,
            mutableStateOf(null), mutableStateOf(emptyList()), mutableStateOf(null), mutableStateOf(emptyList()),
            mutableStateOf(null), mutableStateOf(emptyList()), mutableStateOf(null), mutableStateOf(null),
            mutableStateOf(emptyList()), mutableStateOf(emptyMap()), mutableStateOf(null), mutableStateOf(emptyList())
        )
    }
    LaunchedEffect(pages) {
        // roleIds is filled only after load returns. Agents without a role are skipped, and when
        // two agents share a role name, associate keeps the later agent's uuid.
        withContext(Dispatchers.IO) { load(pages, isLoading, pages.crosshairsState) }
        roleIds = pages.agents.mapNotNull { it.role }.associate { it.displayName to it.uuid }
    }
    // A skin picked in the store opens here once the skins are loaded
    LaunchedEffect(targetSkinUuid, pages.allSkins) {
        // The uuid match ignores case, so a target in upper case still finds a lower-case uuid. A
        // null target matches nothing. The effect reruns when allSkins changes, so a target that
        // arrives before the skins load is opened once they arrive.
        val skin = pages.allSkins.firstOrNull { it.uuid.equals(targetSkinUuid, ignoreCase = true) }
        if (skin != null) {
            // onTargetConsumed is called only after a match. Without a match the target stays
            // pending for the next run of the effect.
            pages.selectedSkin = skin
            onTargetConsumed()
        }
    }
    // The page count of 5 has to agree with the five tabs drawn below and with the pages that
    // Content handles.
    val pagerState = rememberPagerState(pageCount = { 5 })
    Column(modifier = Modifier.fillMaxSize()) {
        // The selected tab follows the pager's current page. A tab click animates the pager in the
        // remembered scope, and the row then follows the pager.
        ScrollableTabRow(selectedTabIndex = pagerState.currentPage, containerColor = ThemeColors.surface) {
            repeat(5) { page ->
                Tab(
                    selected = pagerState.currentPage == page,
                    onClick = { scope.launch { pagerState.animateScrollToPage(page) } },
                    text = { Text(TextResolver.resolve("", "")) }
                )
            }
        }
        // Children of the Box stack in order: the pager, then the spinner, then the details last,
        // so a selected item covers both.
        Box(modifier = Modifier.fillMaxSize()) {
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                with(pages) { Content(page) }
            }
            if (isLoading.value) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = AppTheme.accent)
            }
            DatabaseDetails(pages, dashboardData)
        }
    }
}

// The selected agent, map or skin over the pages
@Composable
private fun DatabaseDetails(pages: DatabaseTabPages, dashboardData: DashboardResponse?) {
    // The checks below run in a fixed order of precedence: skin, then agent, map and weapon. When
    // several items are selected, only the first one in that order is drawn. With none selected
    // nothing is emitted, and the pages stay visible.
    val agent = pages.selectedAgentState.value
    val map = pages.selectedMapState.value
    val weapon = pages.selectedWeaponState.value
    if (pages.selectedSkin != null) {
        Column(modifier = Modifier.fillMaxSize().background(ThemeColors.background)) {
            // The holder's skin state, favourites and callbacks are handed over, and Content is
            // called in this Column's scope. The last argument is an empty lambda.
            FavoriteSkinContent(
                pages.selectedSkinState, dashboardData, pages.context, pages.localFavoritesState,
                pages.onUpdateFavorites, pages.scope, pages.repository, {}
            ).Content(this)
        }
    } else if (agent != null) {
        // The grid has one column: a back button, the agent card, then one cell per ability. The
        // ability cell is called directly with the current Composer and a changed mask of 0.
        LazyVerticalGrid(
            columns = GridCells.Fixed(1),
            modifier = Modifier.fillMaxSize().background(ThemeColors.background),
            contentPadding = PaddingValues(16.dp)
        ) {
            // Clearing the agent removes this view and shows the pages again.
            item { BackNavigationIcon { pages.selectedAgentState.value = null } }
            item { with(AgentCard(agent)) { Content() } }
            items(agent.abilities.size) { index -> SectionHeaderContent(agent.abilities)(StoreGridCell, index, currentComposer, 0) }
        }
    } else if (map != null) {
        // The map with its callouts' titles
        Column(modifier = Modifier.fillMaxSize().background(ThemeColors.background).padding(16.dp).verticalScroll(rememberScrollState())) {
            BackNavigationIcon { pages.selectedMapState.value = null }
            // The detail prefers the splash and falls back to the list icon, the reverse of the
            // map's grid cell. wide makes the image 120dp tall.
            DatabaseTabItem(map.displayName, map.splash ?: map.listViewIcon, true) {}
            map.callouts.orEmpty().forEach { CalloutTitleContent(it).renderCalloutTitle() }
        }
    } else if (weapon != null) {
        // The weapon picked on the weapons page, with its damage by range
        val ranges = weapon.stats?.damageRanges.orEmpty()
        val rangeRenderer = DamageRangeItemRenderer(ranges)
        LazyVerticalGrid(
            columns = GridCells.Fixed(1),
            modifier = Modifier.fillMaxSize().background(ThemeColors.background),
            contentPadding = PaddingValues(16.dp)
        ) {
            item { BackNavigationIcon { pages.selectedWeaponState.value = null } }
            item { DatabaseTabItem(weapon.displayName, weapon.displayIcon, true) {} }
            // The renderer indexes the same ranges list whose size sets the item count, so every
            // index is in range.
            items(ranges.size) { index -> rangeRenderer.renderItem(this, index) }
        }
    }
}

/** Grid cell of the database pages: an image with its title. */
@Composable
fun DatabaseTabItem(title: String, iconUrl: String?, wide: Boolean, onClick: () -> Unit) {
    // The whole card is clickable. The image height is 120dp when wide and 100dp otherwise, and
    // the title is shown in upper case.
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = AppTheme.secondary)
    ) {
        AsyncImage(
            model = iconUrl,
            contentDescription = title,
            modifier = Modifier.fillMaxWidth().height(if (wide) 120.dp else 100.dp)
        )
        Text(
            text = title.uppercase(),
            modifier = Modifier.padding(8.dp),
            color = AppTheme.onSurface,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/** The same cell called with the Composer, as the item classes do. */
@JvmName("databaseTabItemWithComposer")
fun DatabaseTabItem(title: String, iconUrl: String?, wide: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) =
    runComposable(Unit, composer, changed) { DatabaseTabItem(title, iconUrl, wide, onClick) }

/**
 * An agent cell is not wide, so it is 100dp tall. The click passes the agent back to the caller.
 */
@Composable
fun AgentItemContent(agent: AgentDto, onClick: (AgentDto) -> Unit) =
    DatabaseTabItem(agent.displayName, agent.displayIcon, false) { onClick(agent) }

/**
 * A map cell prefers the list icon and falls back to the splash. A map with neither gets a null
 * image model.
 */
@Composable
fun MapItemContent(map: MapDto, onClick: (MapDto) -> Unit) =
    DatabaseTabItem(map.displayName, map.listViewIcon ?: map.splash, true) { onClick(map) }

/**
 * The label comes from getWeaponLabel. isSelected defaults to false, so the card is unhighlighted
 * unless told otherwise.
 */
@Composable
fun WeaponItemContent(weapon: WeaponDto, onClick: (WeaponDto) -> Unit, isSelected: Boolean = false) =
    WeaponCard(weapon, { onClick(weapon) }, getWeaponLabel(weapon), isSelected)

/**
 * The category text wins when it is present. With a null categoryText the name is used, so a
 * weapon with neither shows its name twice on the card.
 */
fun getWeaponLabel(weapon: WeaponDto): String = weapon.categoryText ?: weapon.displayName

/**
 * A non-null weapon opens the weapon detail in DatabaseDetails, but only while no skin, agent or
 * map is selected.
 */
fun setWeaponDetail(state: MutableState<WeaponDto?>, weapon: WeaponDto) {
    state.value = weapon
}

/** Weapon cell: its icon and name over the label. */
@Composable
fun WeaponCard(weapon: WeaponDto, onClick: () -> Unit, label: String = getWeaponLabel(weapon), isSelected: Boolean) {
    // A selected card uses the accent colour and any other card uses the secondary colour. The
    // name is shown in upper case above the smaller label.
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = if (isSelected) AppTheme.accent else AppTheme.secondary)
    ) {
        AsyncImage(
            model = weapon.displayIcon,
            contentDescription = weapon.displayName,
            modifier = Modifier.fillMaxWidth().height(80.dp).padding(8.dp)
        )
        Text(weapon.displayName.uppercase(), Modifier.padding(horizontal = 8.dp), color = AppTheme.onSurface, fontWeight = FontWeight.Bold)
        Text(label, Modifier.padding(8.dp), color = AppTheme.outline, fontSize = 12.sp)
    }
}

/** The same cell called with the Composer and the default mask, as the item classes do. */
@JvmName("weaponCardWithComposer")
fun WeaponCard(weapon: WeaponDto, onClick: () -> Unit, label: String, isSelected: Boolean, composer: Composer, changed: Int, default: Int) =
    runComposable(Unit, composer, changed) { WeaponCard(weapon, onClick, label, isSelected) }

/** Weapon picker of the skins page: the favourites entry first, then the weapons. */
@Composable
fun WeaponPicker(weapons: List<WeaponDto>, favoritesEntry: WeaponDto, onSelect: (WeaponDto) -> Unit) {
    // The weapons are sorted by displayName in plain String order, where upper case sorts before
    // lower case. The favourites entry is placed first and is left out of the sort.
    val sorted = weapons.sortedBy { it.displayName }
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { with(WeaponItemContent(favoritesWeapon = favoritesEntry, onWeaponClick = onSelect)) { Content() } }
        // The click item is given the sorted list, so index n here is the nth weapon after
        // sorting.
        items(sorted.size) { index -> WeaponClickItemContent(sorted, onSelect)(this, index, currentComposer, 0) }
    }
}

/** Skins of one weapon with prices and favourite stars. */
@Composable
fun WeaponSkinsPanel(
    weapon: WeaponDto,
    prices: Map<String, Int>,
    onSkinClick: (SkinDto?) -> Unit,
    onClose: () -> Unit,
    favorites: List<FavoriteSkin>,
    onToggleFavorite: (uuid: String, name: String) -> Unit
) {
    // The renderer and the item count both use weapon.skins, so their indexes agree.
    val renderer = SkinItemRenderer(weapon.skins, prices, favorites, onToggleFavorite, onSkinClick)
    Column(modifier = Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            BackNavigationIcon(onClose)
            Text(weapon.displayName.uppercase(), color = AppTheme.onSurface, fontWeight = FontWeight.Bold)
        }
        LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            items(weapon.skins.size) { index -> renderer.renderItem(this, index) }
        }
    }
}

/** One damage range: its distance, then the head, body and leg damage. */
@Composable
fun DamageRangeItem(range: DamageRange) {
    Column(modifier = Modifier.padding(4.dp)) {
        // The distance is shown as start-end, for example 0-30.
        Text("${range.start}-${range.end}", color = AppTheme.onSurface, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        // toInt drops any fraction, so a head damage of 156.75 is shown as 156.
        Text("${range.head.toInt()} / ${range.body.toInt()} / ${range.leg.toInt()}", color = AppTheme.outline, fontSize = 12.sp)
    }
}

/**
 * The price is shown as a bare integer, with no formatting. The favourite button sits beside the
 * text and is separate from the card's own click.
 */
@Composable
fun renderSkinCard(skin: SkinDto, price: Int, isFavorite: Boolean, onFavoriteClick: () -> Unit, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = AppTheme.secondary)
    ) {
        Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            AsyncImage(model = skin.displayIcon, contentDescription = skin.displayName, modifier = Modifier.size(96.dp, 48.dp))
            Column(modifier = Modifier.weight(1f).padding(horizontal = 8.dp)) {
                Text(skin.displayName, color = AppTheme.onSurface, fontWeight = FontWeight.Bold)
                Text(price.toString(), color = AppTheme.outline, fontSize = 12.sp)
            }
            IconButton(onClick = onFavoriteClick) { FavoriteIconContent(isFavorite).renderFavoriteIcon() }
        }
    }
}

/**
 * One skin: its picture, name and the favourite toggle. A chroma picked below the picture shows its render
 * and plays its video inline; the player's fullscreen button opens it full screen, and leaving the skin
 * releases the player.
 */
@Composable
fun SkinDetail(skin: SkinDto, isFavorite: Boolean, onUpdateFavorite: (String, String) -> Unit, onBack: () -> Unit) {
    val context = LocalContext.current
    // Remembered without a key, so the player is fetched once for the lifetime of this SkinDetail
    // in the composition, even when the skin changes.
    val exoPlayer = remember { ExoPlayerHolder.getPlayer(context) }
    // The main image starts at the skin's icon, else its first level's icon, else null. It is
    // reset when the skin changes, and the chroma items write to it.
    val mainImage = remember(skin) { mutableStateOf(skin.displayIcon ?: skin.levels?.firstOrNull()?.displayIcon) }
    // No video is shown until a chroma item sets this URL.
    val currentVideoUrl = remember(skin) { mutableStateOf<String?>(null) }
    val chromas = skin.chromas.orEmpty()
    // Keyed on Unit, so the cleanup returned by DisposeCleanup runs once, when SkinDetail leaves
    // the composition.
    DisposableEffect(Unit) { DisposeCleanup() }
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            BackNavigationIcon(onBack)
            Text(skin.displayName, modifier = Modifier.weight(1f), color = AppTheme.onSurface, fontWeight = FontWeight.Bold)
            // The uuid is passed in lower case, with the display name.
            IconButton(onClick = { onUpdateFavorite(skin.uuid.lowercase(), skin.displayName) }) {
                FavoriteIconContent(isFavorite).renderFavoriteIcon()
            }
        }
        AsyncImage(
            model = mainImage.value,
            contentDescription = skin.displayName,
            modifier = Modifier.fillMaxWidth().height(160.dp)
        )
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each chroma item gets the shared player and both states, so a pick changes the main
            // image and the video together.
            items(chromas.size) { index ->
                ChromaItemContent(chromas, exoPlayer, mainImage, currentVideoUrl).invoke(this, index, currentComposer, 0)
            }
        }
        val videoUrl = currentVideoUrl.value
        if (videoUrl != null) {
            // Keyed on the URL: each new URL replaces the player's media item and prepares it. The
            // same URL chosen again does not reload.
            LaunchedEffect(videoUrl) {
                exoPlayer.setMediaItem(MediaItem.fromUri(videoUrl))
                exoPlayer.prepare()
            }
            // The fullscreen intent carries no extras.
            VideoPlayer { context.startActivity(Intent(context, FullscreenPlayerActivity::class.java)) }
        }
    }
}

@Composable
fun CrosshairsList(crosshairs: List<CrosshairDto>) {
    // The renderer receives the clipboard manager and the context from the composition, and is
    // given the same list whose size sets the item count.
    val renderer = CrosshairItemRenderer(crosshairs, LocalClipboardManager.current, LocalContext.current)
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        items(crosshairs.size) { index -> renderer.renderItem(this, index) }
    }
}

/** Role name -> role uuid, from the loaded agents; the role filter chips look their role up here. */
var roleIds: Map<String, String> = emptyMap()

@Composable
fun makeSelectableChip(label: String, selected: Boolean, onClick: () -> Unit) {
    // The chip only reports clicks. The caller owns the selected flag and must flip it in onClick.
    FilterChip(selected = selected, onClick = onClick, label = { Text(label) })
}

/**
 * Reads the state at call time. Read inside a composable, this subscribes that composable to later
 * changes.
 */
fun getLocalFavorites(state: MutableState<List<FavoriteSkin>>): List<FavoriteSkin> = state.value

/**
 * Replaces the whole favourites list. Readers of the state see the new list on their next
 * recomposition.
 */
fun setLocalFavorites(state: MutableState<List<FavoriteSkin>>, value: List<FavoriteSkin>) {
    state.value = value
}

/**
 * Null closes the skin detail. A non-null skin covers the pages, ahead of any selected agent, map
 * or weapon.
 */
fun setSkin(state: MutableState<SkinDto?>, value: SkinDto?) {
    state.value = value
}

internal fun readMainImage(state: MutableState<String?>): String? = state.value
