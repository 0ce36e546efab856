/*
 * Downloads five JSON documents with blocking reads, parses them with Gson and writes the results
 * into the MutableState holders passed in, so Compose code reading those states recomposes. Agents
 * are narrowed to playable ones and maps by a name exclusion list. Skins are gathered from every
 * weapon, filtered and sorted by name. All downloads finish before anything is assigned, so a
 * failed request changes no state except isLoading.
 */
package com.example.valcheck

import androidx.compose.runtime.MutableState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.URL

fun loadDatabase(
    skinPrices: MutableState<Map<String, Int>>,
    agents: MutableState<List<AgentDto>>,
    maps: MutableState<List<MapDto>>,
    weapons: MutableState<List<WeaponDto>>,
    allSkins: MutableState<List<SkinDto>>,
    isLoading: MutableState<Boolean>,
    crosshairs: MutableState<List<CrosshairDto>>
) {
    try {
        // readText blocks the calling thread until the whole body has arrived. A network error
        // throws and jumps to the catch.
        val agentsText = URL(TextResolver.resolve("", "")).readText()
        val mapsText = URL(TextResolver.resolve("", "")).readText()
        val weaponsText = URL(TextResolver.resolve("", "")).readText()
        val crosshairsText = URL(TextResolver.resolve("", "")).readText()
        val pricesText = URL(TextResolver.resolve("", "")).readText()

        // The anonymous TypeToken subclass keeps the generic Map<String, Int> type at runtime,
        // which Gson needs in order to build the map.
        val type = object : TypeToken<Map<String, Int>>() {}.type
        val prices: Map<String, Int> = Gson().fromJson(pricesText, type)
        skinPrices.value = prices

        val gson = Gson()

        agents.value = gson.fromJson(agentsText, AgentResponse::class.java).agents.filter { it.isPlayableCharacter }

        // Maps left out of the list
        val excludedMaps = listOf(
            TextResolver.resolve("", ""),
            TextResolver.resolve("", ""),
            TextResolver.resolve("", ""),
            TextResolver.resolve("", ""),
            TextResolver.resolve("", ""),
            TextResolver.resolve("", ""),
            TextResolver.resolve("", ""),
            TextResolver.resolve("", ""),
            TextResolver.resolve("", ""),
            TextResolver.resolve("", ""),
            TextResolver.resolve("", ""),
            TextResolver.resolve("", "")
        )
        // Names are compared for exact, case-sensitive equality. A map whose displayName matches a
        // list entry is dropped, and any other map is kept.
        maps.value = gson.fromJson(mapsText, MapResponse::class.java).maps.filter {
            it.displayName !in excludedMaps
        }

        weapons.value = gson.fromJson(weaponsText, WeaponResponse::class.java).weapons

        // flatMap joins every weapon's skins into one list. For example, weapons with 3 and 2
        // skins give 5 skins before filtering.
        allSkins.value = weapons.value.flatMap { it.skins }
            .filter {
                // A skin is kept only if its name contains none of the three resolved substrings
                // and its contentTierUuid is not null.
                !it.displayName.contains(TextResolver.resolve("", "")) &&
                        !it.displayName.contains(TextResolver.resolve("", "")) &&
                        !it.displayName.contains(TextResolver.resolve("", "")) &&
                        it.contentTierUuid != null
            }
            .sortedWith(SkinComparator())
        isLoading.value = false
        // The crosshair JSON is parsed as a top-level array and then turned into a list.
        crosshairs.value = gson.fromJson(crosshairsText, Array<CrosshairDto>::class.java).toList()
    } catch (e: Exception) {
        // A parsing failure keeps any states already assigned above.
        e.printStackTrace()
        isLoading.value = false
    }
}
