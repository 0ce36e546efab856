package com.example.valcheck

import com.google.gson.annotations.SerializedName

//Сообщение чата
data class ChatMessage (
    val id:      String = "",
    @SerializedName("from")   val fromId:  String,
    val text:    String,
    val time:    Double,
    @SerializedName("reply_to") val replyTo: ReplyData? = null
)
