/*
 * Read-only extension properties and two functions give DTO fields a second name. Each getter
 * returns its field directly, so value and nullability always match the source field.
 */
package com.example.valcheck

// Members the screens read under another name than the server's JSON gives them
val SkinLevel.isOwned: Boolean get() = owned
val SkinLevel.id: String get() = uuid
val SkinChroma.isOwned: Boolean get() = owned
val SkinChroma.id: String get() = uuid
val BuddyItem.name: String get() = displayName
val BuddyItem.id: String get() = uuid
val BuddyItem.instanceId: String get() = levelUuid
/**
 * Stays nullable like payment_id, so callers must handle a response without an id.
 */
val PaymentResponse.paymentId: String? get() = payment_id
/**
 * Boolean? keeps three states: true, false and null.
 */
val UserProfile.hasPurchased: Boolean? get() = has_purchased
val UpdateConfig.androidVersionCode: Int get() = android_version_code
val UpdateConfig.androidVersionName: String get() = android_version_name
val UpdateConfig.androidUrl: String get() = android_url
val UpdateConfig.androidMessage: String get() = android_message
val ItemSource.imageUrl: String? get() = displayIcon
val FlexItem.imageUrl: String? get() = icon
val AccessoryOffer.itemId: String? get() = id
val AccessoryOffer.displayName: String? get() = name
val AccessoryOffer.displayIcon: String? get() = icon
val AccessoryOffer.itemType: String? get() = type
/**
 * offers is the skins list itself, so it holds only StoreSkinItem entries.
 */
val StoreData.offers: List<StoreSkinItem> get() = skins
/**
 * These two are plain functions rather than properties, called as getIcon() and getName().
 */
fun BpReward.getIcon(): String? = icon
fun BpReward.getName(): String = name
val DashboardResponse.storefront: StoreData get() = store
/**
 * Unlike storefront, this alias and the ones below are nullable, so callers need a fallback such
 * as orEmpty().
 */
val DashboardResponse.playerLoadout: Map<String, Any>? get() = loadout
val DashboardResponse.sprays: List<ItemSource>? get() = ownedSprays
val DashboardResponse.flexItems: List<FlexItem>? get() = flexInventory
val DashboardResponse.titles: List<SectionTitle>? get() = ownedTitles
val DashboardResponse.cards: List<CardItem>? get() = ownedCards
