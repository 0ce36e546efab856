/*
 * Gson-parsed store contents: bundle and skin lists plus a nullable accessory store and night
 * market, read from snake_case keys.
 */
package com.example.valcheck

import com.google.gson.annotations.SerializedName

data class StoreData(
    val bundles: List<BundleItem>,
    val skins: List<StoreSkinItem>,
    @SerializedName("accessory_store")
    val accessoryStore: AccessoryStore?,
    @SerializedName("night_market")
    val nightMarket: NightMarket? = null
)
