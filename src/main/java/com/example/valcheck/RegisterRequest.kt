/*
 * Plain pair of username and password strings with no defaults or checks.
 */
package com.example.valcheck

data class RegisterRequest(val username: String, val password: String)
