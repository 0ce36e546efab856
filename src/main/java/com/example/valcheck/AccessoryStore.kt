/*
 * Holds accessory offers together with a seconds value, used inside StoreData.
 */
package com.example.valcheck

data class AccessoryStore(
    val offers: List<AccessoryOffer>,
    val seconds: Long
)
