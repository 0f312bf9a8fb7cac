package com.example.olee777.dataObject

/**
 * What an API call gives its observers: Loading first, then one of the other three.
 */
sealed class Result<out T> {
    class Loading<T> : Result<T>()

    data class Success<T>(val data: T) : Result<T>()

    data class Error<T>(val message: String?, val exAction: String? = null, val exActionData: Any? = null) : Result<T>()

    data class APIException<T>(val exception: Exception) : Result<T>()
}
