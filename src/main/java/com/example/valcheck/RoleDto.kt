/*
 * Holds a role's uuid together with the name shown for it.
 */
package com.example.valcheck

data class RoleDto(
    val uuid: String,
    val displayName: String // 显示名称
)
