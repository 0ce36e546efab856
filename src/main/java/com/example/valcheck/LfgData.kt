package com.example.valcheck

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.text.DateFormat
import java.util.Date
import java.util.Locale

// Data of the LFG pages: the game's competitive tiers, roles, modes and server regions

private val rankTiers = listOf("Iron", "Bronze", "Silver", "Gold", "Platinum", "Diamond", "Ascendant", "Immortal")

// Index 0..24, the range of LfgProfile.minRankIdx/maxRankIdx
val valRanks: List<String> = rankTiers.flatMap { tier -> (1..3).map { "$tier $it" } } + "Radiant"

@JvmName("valRankList")
fun getValRanks(): List<String> = valRanks

// The game's numeric competitive tier (3 = first tier, 27 = last) to its rank name
fun getRankTranslations(): Map<String, String> =
    valRanks.withIndex().associate { (idx, name) -> (idx + 3).toString() to name }

val roles: List<String> = listOf("Duelist", "Initiator", "Controller", "Sentinel")

val gameModes: List<String> = listOf("Competitive", "Unrated", "Swiftplay", "Spike Rush", "Deathmatch", "Premier")

// Region code as stored in LfgProfile.servers to its display name
val serverMap: Map<String, String> = linkedMapOf(
    "eu" to "Europe", "na" to "North America", "ap" to "Asia Pacific", "kr" to "Korea", "latam" to "LATAM", "br" to "Brazil"
)

// The first entry is the profile's own default, "not given"
fun getGenders(): List<String> = listOf(LfgProfile().gender, "M", "F")

// Day of a chat message (epoch seconds) for the date separators
fun formatMessageDate(epochSeconds: Double): String =
    DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(Date((epochSeconds * 1000).toLong()))

// State readers and writers of the LFG editor (ProfileEditContent, ProfileFieldsContent)
internal fun getAge(state: MutableState<String>): String = state.value
internal fun getGender(state: MutableState<String>): String = state.value
internal fun getBio(state: MutableState<String>): String = state.value
internal fun getMainRole(state: MutableState<String>): String = state.value
internal fun getTimezone(state: MutableState<String>): String = state.value
internal fun getMinRankIdx(state: MutableIntState): Int = state.intValue
internal fun getMaxRankIdx(state: MutableIntState): Int = state.intValue
internal fun setTimezone(state: MutableState<String>, value: String) { state.value = value }
internal fun setBio(state: MutableState<String>, value: String) { state.value = value }
internal fun setShowEmojiPicker(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun readItems(state: State<List<*>>): List<*> = state.value
