/*
 * Immutable agent record whose image and role fields are nullable, with an abilities list and a
 * playable flag.
 */
package com.example.valcheck

data class AgentDto(
    val uuid: String,
    val displayName: String,
    val description: String,
    val displayIcon: String?,
    val fullPortrait: String?,
    val role: RoleDto?,
    val abilities: List<AbilityDto>,
    val isPlayableCharacter: Boolean
)
