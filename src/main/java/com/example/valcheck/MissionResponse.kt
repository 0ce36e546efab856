/*
 * Gson-parsed mission list plus the ends_in_sec value, read into endsInSec as a Long.
 */
package com.example.valcheck

import com.google.gson.annotations.SerializedName

data class MissionResponse(
    @SerializedName("missions")
    val missions: List<Mission>,
    @SerializedName("ends_in_sec")
    val endsInSec: Long
)
