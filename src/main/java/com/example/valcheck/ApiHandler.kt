package com.example.valcheck

// Outcome of a server call for the screens that only tell success from failure
object ApiHandler {
    sealed class ApiResult<out T> {
        data class Success<T>(val data: T) : ApiResult<T>()
        data class Error(val message: String?, val code: Int? = null) : ApiResult<Nothing>()
    }
}
