/*
 * Groups friends and incoming requests; each list defaults to empty when omitted.
 */
package com.example.valcheck

data class SocialDataResponse(
    val friends: List<Friend> = emptyList(),
    val incoming: List<FriendRequest> = emptyList()
)
