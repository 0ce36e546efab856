package com.example.valcheck

/**
 * Pairs a chapter name with the BpReward entries for its levels, kept in list order.
 */
data class BpChapter(
    val name: String,
    val levels: List<BpReward>
)
