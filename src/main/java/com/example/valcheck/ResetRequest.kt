/*
 * Data class holding one username, with generated equality and copy.
 */
package com.example.valcheck

data class ResetRequest(
    val username: String
)
