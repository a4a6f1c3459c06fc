/*
 * Wraps API calls that return BaseResponse into Kotlin Result values, treating code 200 as success
 * and any other code or thrown error as failure; the flow variants emit that single Result.
 */
package com.mirinex.movies.base

import com.mirinex.movies.data.base.BaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import retrofit2.Call
import retrofit2.await

suspend fun <T : Any> requestFlow(block: suspend () -> BaseResponse<T>): Flow<Result<T>> {
    // The request runs when requestFlow is called, not when the returned flow is collected.
    val result = requestResult(block)
    return flowOf(result)
}

suspend fun <T : Any> requestResult(block: suspend () -> BaseResponse<T>): Result<T> {
    return try {
        val response = block()
        if (response.code == 200) {
            Result.success(response.data as T)
        } else {
            // Thrown here so the catch below turns it into a failure carrying the server message.
            throw Throwable(response.msg)
        }
    } catch (e: Throwable) {
        Result.failure(e)
    }
}

suspend fun <T : Any> requestCallResult(block: suspend () -> Call<BaseResponse<T>>): Result<T> {
    return requestResult { block().await() }
}

suspend fun <T : Any> requestCallFlow(block: suspend () -> Call<BaseResponse<T>>): Flow<Result<T>> {
    return requestFlow { block().await() }
}
