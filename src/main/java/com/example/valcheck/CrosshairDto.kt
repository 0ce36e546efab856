/*
 * Immutable name and code pair whose two instances are equal when both strings match.
 */
package com.example.valcheck

data class CrosshairDto(
    val name: String,
    val code: String
)
