/*
 * Pairs a username with a password as one immutable login value.
 */
package com.example.valcheck

data class LoginRequest(val username: String, val password: String)
