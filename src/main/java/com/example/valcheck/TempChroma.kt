package com.example.valcheck

data class TempChroma(
    val uuid: String,
    val swatch: String?,
    val fullRender: String?,
    val displayIcon: String?
)
