/*
 * Carries one ability's display name, description and nullable icon value.
 */
package com.example.valcheck

data class AbilityDto(
    val displayName: String,
    val description: String,
    val displayIcon: String?
)
