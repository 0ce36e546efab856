/*
 * Groups the LFG feed users with the caller's own LFG profile and id, read by Gson from keys
 * my_lfg and my_id.
 */
package com.example.valcheck

import com.google.gson.annotations.SerializedName

data class LfgFeedBundle(
    val feed: List<LfgUser> = emptyList(),
    @SerializedName("my_lfg") val myLfg: LfgProfile = LfgProfile(),
    @SerializedName("my_id") val myId: String? = null
) {
    override fun toString(): String =
        "LfgFeedResponse(feed=" + feed + "" + myLfg + "" + myId + ")"
}
