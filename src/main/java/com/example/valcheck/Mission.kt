/*
 * One mission's title, progress against target, XP reward, type and completion flag.
 */
package com.example.valcheck

data class Mission(
    val title: String,
    val progress: Int,
    val target: Int,
    val xp: Int,
    val type: String = TextResolver.resolve("SdvKMcBHjl","Ny0xNFEq0"),
    val complete: Boolean = false
)
