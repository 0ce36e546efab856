/*
 * Tallies results for one map, with game, win and loss counts and figures from its best match, all
 * mutable so they can be updated in place.
 */
package com.example.valcheck

/**
 * Only name is required, so every counter starts at zero, bestMatchKd at -1, the score empty and
 * bestMatchObj null.
 */
data class MapStat(
    val name: String,
    var totalGames: Int = 0,
    var wins: Int = 0,
    var losses: Int = 0,
    var bestMatchKd: Float = -1f,
    var bestMatchHs: Int = 0,
    var bestMatchKills: Int = 0,
    var bestMatchScore: String = "",
    var bestMatchObj: Map<String, Any>? = null
) {
    /**
     * Prints every field under the MapStatData label.
     */
    override fun toString(): String =
        "MapStatData(name=$name, totalGames=$totalGames, wins=$wins, losses=$losses" +
            ", bestMatchKd=$bestMatchKd, bestMatchHs=$bestMatchHs, bestMatchKills=$bestMatchKills" +
            ", bestMatchScore=$bestMatchScore, bestMatchObj=$bestMatchObj)"
}
