/*
 * Pairs a username with reply text as one immutable value.
 */
package com.example.valcheck

data class ReplyData(
    val username: String,
    val text: String
)
