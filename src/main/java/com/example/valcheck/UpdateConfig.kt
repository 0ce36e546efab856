package com.example.valcheck

/**
 * Configuração de atualização.
 */
data class UpdateConfig(
    val android_version_code: Int,
    val android_version_name: String,
    val android_url: String,
    val android_message: String,
)
