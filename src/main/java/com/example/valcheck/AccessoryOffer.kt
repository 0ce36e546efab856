package com.example.valcheck

import com.google.gson.annotations.SerializedName

data class AccessoryOffer(
    // A JSON-ben "uuid" kulcsot írunk, de a programunkban "id"-nak hívjuk
    @SerializedName("uuid") val id: String? = "",

    val name: String? = TextResolver.resolve("bIz6xKzhF","Ho7qLFaA9"),
    val price: Int = 0,
    val icon: String? = "",
    val type: String? = "",

    @SerializedName("is_owned") val isOwned: Boolean = false
)
