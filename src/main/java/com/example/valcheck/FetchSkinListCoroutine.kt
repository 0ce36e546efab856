/*
 * Downloads a skin list over HTTP, reads each skin's levels and chromas, then fetches four further
 * entity lists for display names, and publishes both results to Compose state on the main thread.
 * Results are gathered in local maps first, so the two caches are replaced together only after all
 * requests have run. If the first request or its parsing fails, the whole run stops and both
 * caches keep their old values. If one entity request fails, only that entity's remaining names
 * are dropped. Map keys are lowercased ids, so lookups must lowercase their ids too.
 */
package com.example.valcheck

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The caller owns both caches; this class only ever replaces their whole value and never mutates
 * the maps inside them.
 */
private class FetchSkinListCoroutine(
    private val globalSkinsCache: MutableState<Map<String, Pair<List<SkinLevel>, List<SkinChroma>>>>,
    private val globalNamesCache: MutableState<Map<String, String>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Resolved once and appended both to the skin URL and to each entity URL below.
            val urlSuffix = TextResolver.resolve("", "")
            // LinkedHashMap keeps response order; a duplicate id overwrites the earlier value but
            // keeps its first position.
            val tempSkins = java.util.LinkedHashMap<String, Pair<List<SkinLevel>, List<SkinChroma>>>()
            val tempNames = java.util.LinkedHashMap<String, String>()
            val skinsUrl = "" + urlSuffix
            val url = java.net.URL(skinsUrl)
            // readBytes blocks the calling thread until the whole body arrives, so this coroutine
            // must not run on the main dispatcher.
            val bytes = url.readBytes()
            val body = String(bytes, kotlin.text.Charsets.UTF_8)
            // getJSONArray throws if the key is absent or is not an array; control then goes to
            // the outer catch and nothing is published.
            val skins = JSONObject(body).getJSONArray(TextResolver.resolve("", ""))
            val skinCount = skins.length()
            var skinIndex = 0
            // Levels and chromas of every skin, keyed by its lowercase id
            while (skinIndex < skinCount) {
                val skinJson = skins.getJSONObject(skinIndex)
                val skinId = skinJson.getString(TextResolver.resolve("", ""))
                val skinKey = skinId.lowercase()
                val levels = java.util.ArrayList<SkinLevel>()
                // optJSONArray gives null for a missing key, so a skin without levels gets an
                // empty list instead of failing; chromas below follow the same rule.
                val levelsJson = skinJson.optJSONArray(TextResolver.resolve("", ""))
                if (levelsJson != null) {
                    val levelCount = levelsJson.length()
                    var levelIndex = 0
                    while (levelIndex < levelCount) {
                        val levelJson = levelsJson.getJSONObject(levelIndex)
                        val levelId = levelJson.getString(TextResolver.resolve("", ""))
                        // optString gives an empty string for a missing field, while the id above
                        // uses getString and throws when it is absent.
                        val levelName = levelJson.optString(TextResolver.resolve("", ""))
                        val levelIcon = levelJson.optString(TextResolver.resolve("", ""))
                        val levelVideo = levelJson.optString(TextResolver.resolve("", ""))
                        levels.add(SkinLevel(levelId, levelName, levelIcon, levelVideo, false))
                        levelIndex++
                    }
                }
                val chromas = java.util.ArrayList<SkinChroma>()
                val chromasJson = skinJson.optJSONArray(TextResolver.resolve("", ""))
                if (chromasJson != null) {
                    val chromaCount = chromasJson.length()
                    var chromaIndex = 0
                    while (chromaIndex < chromaCount) {
                        val chromaJson = chromasJson.getJSONObject(chromaIndex)
                        val chromaId = chromaJson.getString(TextResolver.resolve("", ""))
                        val chromaName = chromaJson.optString(TextResolver.resolve("", ""))
                        val chromaIcon = chromaJson.optString(TextResolver.resolve("", ""))
                        val chromaSwatch = chromaJson.optString(TextResolver.resolve("", ""))
                        val chromaVideo = chromaJson.optString(TextResolver.resolve("", ""))
                        chromas.add(SkinChroma(chromaId, chromaName, chromaIcon, chromaSwatch, chromaVideo, false))
                        chromaIndex++
                    }
                }
                tempSkins[skinKey] = Pair(levels, chromas)
                skinIndex++
            }
            val entityTypes = listOf(
                TextResolver.resolve("", ""),
                TextResolver.resolve("", ""),
                TextResolver.resolve("", ""),
                TextResolver.resolve("", ""),
            )
            // Display names of further entities; a failing endpoint is skipped
            for (entityType in entityTypes) {
                try {
                    val entityUrl = "" + entityType + "" + urlSuffix
                    val url1 = java.net.URL(entityUrl)
                    val entityBytes = url1.readBytes()
                    val entityBody = String(entityBytes, kotlin.text.Charsets.UTF_8)
                    val entries = JSONObject(entityBody).getJSONArray(TextResolver.resolve("", ""))
                    val entryCount = entries.length()
                    var entryIndex = 0
                    while (entryIndex < entryCount) {
                        val entryJson = entries.getJSONObject(entryIndex)
                        val entryId = entryJson.getString(TextResolver.resolve("", ""))
                        val entryKey = entryId.lowercase()
                        val nameKeyData: String
                        val nameKeyMask: String
                        if (entityType == TextResolver.resolve("", "")) {
                            nameKeyData = ""
                            nameKeyMask = ""
                        } else {
                            nameKeyData = ""
                            nameKeyMask = ""
                        }
                        // getString throws when the entry lacks the name key; the inner catch then
                        // skips the rest of this entity type but keeps the names already added.
                        val displayName = entryJson.getString(TextResolver.resolve(nameKeyData, nameKeyMask))
                        tempNames[entryKey] = displayName
                        // For this one entity type, each alias id also maps to the entry's display
                        // name; for example, an entry with two aliases adds three keys.
                        if (entityType == TextResolver.resolve("", "")) {
                            val aliases = entryJson.optJSONArray(TextResolver.resolve("", ""))
                            if (aliases != null) {
                                val aliasCount = aliases.length()
                                var aliasIndex = 0
                                while (aliasIndex < aliasCount) {
                                    val aliasId = aliases.getJSONObject(aliasIndex)
                                        .getString(TextResolver.resolve("", ""))
                                    val aliasKey = aliasId.lowercase()
                                    tempNames[aliasKey] = displayName
                                    aliasIndex++
                                }
                            }
                        }
                        entryIndex++
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
            // Both assignments run in one block on the main thread, so composition, which also
            // runs there, sees the new skins and names together.
            withContext(kotlinx.coroutines.Dispatchers.Main) {
                globalSkinsCache.value = tempSkins
                globalNamesCache.value = tempNames
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
