/*
 * Gson-mapped dashboard payload that bundles link status, profile, wallet, store, inventory,
 * missions, loadout and owned cosmetics into one object. Snake_case JSON keys are bound to
 * camelCase properties through @SerializedName, and most collections are declared nullable.
 */
package com.example.valcheck

import com.google.gson.annotations.SerializedName

data class DashboardResponse(
    val linked: Boolean,
    val expired: Boolean,
    val profile: UserProfile,
    val accounts: List<RiotAccountDto>? = emptyList(),
    val wallet: Wallet,
    val store: StoreData,
    val inventory: List<InventoryItem>,
    val missions: List<Mission>? = emptyList(),
    val loadout: Map<String, Any>?,
    val sets: List<WeaponSet> = emptyList(),
    @SerializedName("flex_inventory") val flexInventory: List<FlexItem>?,
    @SerializedName("owned_sprays") val ownedSprays: List<ItemSource>?,
    @SerializedName("owned_cards") val ownedCards: List<CardItem>?,
    @SerializedName("owned_titles") val ownedTitles: List<SectionTitle>?,
    @SerializedName("owned_buddies") val ownedBuddies: List<BuddyItem>?,
    val battlepass: BattlepassData? = null
)
