/*
 * Wraps a list of ChatMessage items, with an empty list as the default.
 */
package com.example.valcheck

data class MessageListResponse(
    val messages: List<ChatMessage> = emptyList()
)
