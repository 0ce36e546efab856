package com.example.valcheck

// The active Riot account shown on the settings screen
data class ValAccountProfile(
    val name: String,
    val tag: String
)
