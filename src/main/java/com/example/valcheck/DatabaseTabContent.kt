/*
 * Builds the five pages of a pager-based database tab, showing agents, maps, weapons, weapon skins
 * and crosshairs from lists held in Compose MutableState objects that the caller owns and passes
 * in. DatabaseTabPages wraps those states, and its Content picks a section by page index. Each
 * section reads state and hands items and click callbacks to grid builder helpers. Clicks write
 * straight into the shared selection states, so anything else observing them recomposes. Favourite
 * toggling updates the local list first, then notifies the caller, then persists through the
 * repository in a coroutine on the given scope.
 */
package com.example.valcheck

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Pages of the database tab: agents, maps, weapons, weapon skins and crosshairs. */
internal class DatabaseTabPages(
    val localFavoritesState: MutableState<List<FavoriteSkin>>,
    val onUpdateFavorites: (List<FavoriteSkin>) -> Unit,
    val scope: CoroutineScope,
    val repository: ValCheckRepository,
    val data: DashboardResponse?,
    val context: Context,
    val activeRoleUuidState: MutableState<String?>,
    val agentsState: MutableState<List<AgentDto>>,
    val selectedAgentState: MutableState<AgentDto?>,
    val mapsState: MutableState<List<MapDto>>,
    val selectedMapState: MutableState<MapDto?>,
    val weaponsState: MutableState<List<WeaponDto>>,
    val selectedWeaponState: MutableState<WeaponDto?>,
    val selectedWeaponForSkinsState: MutableState<WeaponDto?>,
    val allSkinsState: MutableState<List<SkinDto>>,
    val skinPricesState: MutableState<Map<String, Int>>,
    val selectedSkinState: MutableState<SkinDto?>,
    val crosshairsState: MutableState<List<CrosshairDto>>
) {
    /**
     * Delegated properties read and write the wrapped MutableState values, so reading them in a
     * composable subscribes it to changes. Assigning through the var ones writes back into the
     * caller's state.
     */
    var localFavorites by localFavoritesState
    val activeRoleUuid by activeRoleUuidState
    val agents by agentsState
    val weapons by weaponsState
    var selectedWeaponForSkins by selectedWeaponForSkinsState
    val allSkins by allSkinsState
    val skinPrices by skinPricesState
    var selectedSkin by selectedSkinState
    val crosshairs by crosshairsState

    @Composable
    fun PagerScope.Content(page: Int) {
        when (page) {
            0 -> AgentsSection()
            1 -> MapsSection()
            2 -> WeaponsSection()
            3 -> WeaponSkinsSection()
            4 -> CrosshairsSection()
            else -> {}
        }
    }
}

@Composable
private fun DatabaseTabPages.CrosshairsSection() {
    CrosshairsList(crosshairs)
}

@Composable
private fun DatabaseTabPages.WeaponSkinsSection() {
    // Extra entry offered by the weapon picker; choosing it shows the favourite skins
    val favoritesWeapon = remember {
        // remember keeps the same instance across recompositions, so the picker always receives
        // one stable object for this entry.
        WeaponDto("", "", null, "", null, null, null, null, emptyList())
    }
    // Copying the state into a local lets the branches below smart-cast it; null means no weapon
    // is chosen yet, so the picker is shown.
    val weapon = selectedWeaponForSkins
    if (weapon == null) {
        WeaponPicker(weapons, favoritesWeapon) { selectWeapon(it) }
    } else if (weapon.uuid == "") {
        // Special case for favorites
        val favorites = localFavorites
        val skins = allSkins
        // The filter is cached and rerun only when the favourites list or the skin list changes.
        // Skin uuids are lowercased before comparing, so skin "AB12" matches a stored favourite
        // "ab12" but not "AB12".
        val filteredSkins = remember(favorites, skins) {
            skins.filter { skin ->
                favorites.any { it.uuid == skin.uuid.lowercase() }
            }
        }
        // copy replaces only the skins list, so the panel gets the entry with just the matching
        // skins while the remembered entry stays unchanged.
        val enhancedWeapon = weapon.copy(skins = filteredSkins)
        WeaponSkinsPanel(
            weapon = enhancedWeapon,
            prices = skinPrices,
            onSkinClick = { selectSkin(it) },
            onClose = { clearSelectedWeaponForSkins() },
            favorites = localFavorites,
            onToggleFavorite = { uuid, name -> updateFavorite(uuid, name) }
        )
    } else {
        // A real weapon is shown with its own skins. Its favourite toggle first checks the profile
        // licence; when data or its profile is null the comparison is against null, so the toast
        // branch runs and no favourite changes.
        WeaponSkinsPanel(
            weapon = weapon,
            prices = skinPrices,
            onSkinClick = { selectSkin(it) },
            onClose = { clearSelectedWeaponForSkins() },
            favorites = localFavorites,
            onToggleFavorite = { uuid, name ->
                if (data?.profile?.license != "")
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show()
                else
                    updateFavorite(uuid, name)
            }
        )
    }
}

@Composable
private fun DatabaseTabPages.WeaponsSection() {
    // Not remembered, so this filter reruns on every recomposition of the section.
    val filteredWeapons = weapons
        .filter {
            it.uuid != "" && it.uuid != "" &&
                it.categoryText?.startsWith("", ignoreCase = true) != true
        }
    // Adaptive fits as many columns of at least 180dp as the width allows; e.g. a 500dp grid
    // leaves 468dp after padding, which fits two columns plus the 16dp gap but not three.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(180.dp),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        buildWeaponItems(filteredWeapons, selectedWeaponState)
    }

}

@Composable
private fun DatabaseTabPages.MapsSection() {
    LazyVerticalGrid(
        columns = GridCells.Fixed(1),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The whole MutableState is passed, so its value is read inside the grid content lambda
        // rather than here.
        buildMapItems(mapsState, selectedMapState)
    }

}

@Composable
private fun DatabaseTabPages.AgentsSection() {
    Column {
        LazyHorizontalGrid(
            rows = GridCells.Fixed(1),
            modifier = Modifier.height(72.dp),
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            buildRoleChips(activeRoleUuidState)
        }
        val agentList =  agents
        val role = activeRoleUuid
        // A null role shows every agent; otherwise only agents whose role uuid equals the active
        // one are kept, and agents with no role are dropped.
        val filteredAgents = if (role == null) agentList else agentList.filter { it.role?.uuid == role }
        LazyVerticalGrid(
            columns = GridCells.Adaptive(150.dp),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            buildAgentItems(filteredAgents, selectedAgentState)
        }
    }
}

private fun DatabaseTabPages.selectSkin(skin: SkinDto?) {
    selectedSkin = skin
}

// Removes the entry if it is already a favourite, otherwise adds it
private fun DatabaseTabPages.updateFavorite(uuid: String, name: String) {
    // The result is always a new list, so the state assignment sees a different instance and the
    // cached favourites filter reruns. A uuid present more than once is removed entirely.
    val updated = localFavorites.toList().let { list ->
        if (list.any { it.uuid == uuid }) list.filter { it.uuid != uuid }
        else list + FavoriteSkin(uuid, name)
    }
    localFavorites = updated
    onUpdateFavorites(updated)
    // The repository call is launched after the UI state and caller are updated and is not
    // awaited; nothing here restores the previous list if it throws.
    scope.launch {
        repository.toggleFavoriteSkin(uuid, name)
    }
}

private fun DatabaseTabPages.selectWeapon(weapon: WeaponDto?) {
    selectedWeaponForSkins = weapon
}

private fun DatabaseTabPages.clearSelectedWeaponForSkins() {
    selectedWeaponForSkins = null
}

private fun LazyGridScope.buildWeaponItems(weapons: List<WeaponDto>, selectedWeapon: MutableState<WeaponDto?>) {
    // Items are addressed by index with no keys, so grid positions identify items across changes.
    items(weapons.size) { index ->
        WeaponItemContent(
            weapon = weapons[index],
            onClick = { selectedWeapon.value = it }
        )
    }
}

private fun LazyGridScope.buildMapItems(maps: MutableState<List<MapDto>>, selectedMap: MutableState<MapDto?>) {
    val mapList = maps.value
    items(mapList) { map ->
        MapItemContent(
            map = map,
            onClick = { selectedMap.value = it }
        )
    }
}

private fun LazyGridScope.buildAgentItems(agents: List<AgentDto>, selectedAgent: MutableState<AgentDto?>) {
    items(agents) { agent ->
        AgentItemContent(
            agent,
            onClick = { selectedAgent.value = it }
        )
    }
}

// Role filter chips: all roles first, then one chip per role
private fun LazyGridScope.buildRoleChips(activeRoleUuid: MutableState<String?>) {
    // Five fixed items, each wrapping the same active role state in a chip holder and calling its
    // Content in that holder's scope.
    item { with(AllRolesChip(activeRoleUuid)) { Content() } }
    item { with(FirstRoleChip(activeRoleUuid)) { Content() } }
    item { with(SecondRoleChip(activeRoleUuid)) { Content() } }
    item { with(ThirdRoleChip(activeRoleUuid)) { Content() } }
    item { with(FourthRoleChip(activeRoleUuid)) { Content() } }
}
