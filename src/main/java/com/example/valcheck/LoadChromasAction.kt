/*
 * Sorts a reward into a kind by its icon string and fills the matching Compose states. The icon is
 * tested against a card marker, then a buddy marker, then a skin prefix, and only the first match
 * applies, so an icon that matches several is treated as a card. A card gets a derived HD image
 * URL. A skin triggers a download of a JSON catalogue, and the catalogue entry for this reward
 * supplies its chroma list. Any exception is only printed, and isLoading is cleared in every
 * outcome.
 */
package com.example.valcheck

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.net.URL
import java.util.Locale

class LoadChromasAction(
    private val reward: BpReward,
    private val isCard: MutableState<Boolean>,
    private val hdImageUrl: MutableState<String?>,
    private val isBuddy: MutableState<Boolean>,
    private val isSkin: MutableState<Boolean>,
    private val chromas: MutableState<List<TempChroma>>,
    private val selectedChroma: MutableState<TempChroma?>,
    private val isLoading: MutableState<Boolean>,
) {
    /**
     * The flags are only ever set to true here and none is cleared, so states reused from an
     * earlier reward keep their old values.
     */
    suspend fun invokeCoroutine(scope: CoroutineScope) {
        try {
            val icon = reward.getIcon() ?: ""
            val lowerName = reward.getName().lowercase(Locale.ROOT)

            val cardMarker = TextResolver.resolve("", "")
            if (icon.contains(cardMarker)) {
                setIsCard(isCard, true)
                val iconIndex = TextResolver.resolve("", "")
                val displayIconSuffix = TextResolver.resolve("", "")
                // Takes the text after the first iconIndex, up to the next iconIndex or the end,
                // then keeps only the part before displayIconSuffix. For example, "a" + iconIndex
                // + "xyz" + displayIconSuffix + "b" gives "xyz". If iconIndex is absent, [1]
                // throws and the catch ends the load.
                val baseUrl = icon.split(iconIndex)[1].split(displayIconSuffix)[0]
                setHdImageUrl(hdImageUrl, "" + baseUrl + "")
            } else {
                val buddyMarker = TextResolver.resolve("", "")
                if (icon.contains(buddyMarker)) {
                    setIsBuddy(isBuddy, true)
                } else {
                    val skinPrefix = TextResolver.resolve("", "")
                    // Case is ignored here, unlike the two contains checks above, which are
                    // case-sensitive.
                    if (icon.startsWith(skinPrefix, ignoreCase = true)) {
                        setIsSkin(isSkin, true)
                        val dataUrl = TextResolver.resolve("", "")
                        // readText downloads the whole response as one string before parsing; a
                        // network or JSON error jumps to the catch.
                        val json = URL(dataUrl).readText()
                        val skinsArray = JSONObject(json).getJSONArray(
                            TextResolver.resolve("", "")
                        )

                        // If no entry matches, the loop ends and chromas and selectedChroma stay
                        // as they were.
                        for (i in 0 until skinsArray.length()) {
                            val obj = skinsArray.getJSONObject(i)
                            val jsonInternalName = obj.getString(
                                TextResolver.resolve("", "")
                            )

                            // Compares with reward.getName() while ignoring case; the break below
                            // makes the first matching skin win.
                            if (jsonInternalName.equals(reward.getName(), ignoreCase = true)) {
                                val localList = mutableListOf<TempChroma>()
                                val chromasArray = obj.optJSONArray(
                                    TextResolver.resolve("", "")
                                )

                                // A skin without a chromas array gives an empty list, which still
                                // replaces chromas and sets selectedChroma to null.
                                if (chromasArray != null) {
                                    for (j in 0 until chromasArray.length()) {
                                        val cObj = chromasArray.getJSONObject(j)
                                        // The id is required: getString throws when it is missing,
                                        // which aborts the whole load and leaves chromas
                                        // unchanged.
                                        val chromaId: String = cObj.getString(
                                            TextResolver.resolve("", "")
                                        )

                                        // Each optional value is dropped when it equals its placeholder
                                        var name: String? = cObj.optString(
                                            TextResolver.resolve("", ""), null
                                        )
                                        if (name == TextResolver.resolve("", "")) {
                                            name = null
                                        }
                                        var nameEn: String? = cObj.optString(
                                            TextResolver.resolve("", ""), null
                                        )
                                        if (nameEn == TextResolver.resolve("", "")) {
                                            nameEn = null
                                        }
                                        var imageUrl: String? = cObj.optString(
                                            TextResolver.resolve("", ""), null
                                        )
                                        if (imageUrl == TextResolver.resolve("", "")) {
                                            imageUrl = null
                                        }

                                        localList.add(
                                            TempChroma(
                                                id = chromaId,
                                                name = name,
                                                nameEn = nameEn,
                                                imageUrl = imageUrl,
                                            )
                                        )
                                    }
                                }

                                setChromas(chromas, localList)
                                // The last chroma in catalogue order becomes the default
                                // selection.
                                setSelectedChroma(selectedChroma, localList.lastOrNull())
                                break
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs after success, after an exception and after the non-skin branches alike, so
            // loading is always switched off before this method returns.
            setIsLoading(isLoading, false)
        }
    }
}
