/*
 * Holds the last message of a chat as Gson reads it, with JSON key from_me filling fromMe.
 */
package com.example.valcheck

import com.google.gson.annotations.SerializedName

data class LastMessage(
    val text: String = "",
    val time: Double = 0.0,
    @SerializedName("from_me") val fromMe: Boolean = false
) {
    /**
     * Prints under the LastMessageData label.
     */
    override fun toString(): String =
        "LastMessageData(text=$text, time=$time, fromMe=$fromMe)"
}
