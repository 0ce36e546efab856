/*
 * An immutable holder for the access, refresh and id token strings and the expiresIn count.
 */
package com.example.valcheck

data class RiotTokens(val accessToken: String, val refreshToken: String, val idToken: String, val expiresIn: Int) {
    override fun toString(): String =
        "RiotTokens(accessToken=$accessToken, refreshToken=$refreshToken, idToken=$idToken, expiresIn=$expiresIn" + ""
}
