package com.mirinex.movies.network

import com.mirinex.movies.api.UserService
import com.mirinex.movies.base.ApiProvider
import com.mirinex.movies.base.requestCallResult
import com.mirinex.movies.base.requestResult
import com.mirinex.movies.data.base.BaseResponse
import com.mirinex.movies.data.user.LoginFrom
import com.mirinex.movies.data.user.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import retrofit2.Call
import retrofit2.await

object UserRepository {

    private val userService: UserService = ApiProvider.getUserService()

    /** Has the server send a login code to the e-mail. */
    @Suppress("UNCHECKED_CAST")
    suspend fun sendCode(email: String) = requestResult {
        (userService.requestCode(email) as Call<BaseResponse<Any>>).await()
    }

    /** Logs in with the code, keeps the token and then the user it belongs to. */
    suspend fun login(from: LoginFrom): Flow<Result<User>> = flowOf(
        requestCallResult { userService.login(from.email, from.code) }.mapCatching { token ->
            ApiProvider.saveToken(token)
            requestCallResult { userService.getUser() }.getOrThrow().also { ApiProvider.saveUser(it) }
        }
    )

    fun getLoggedInUser(): Flow<Result<User>> = flow {
        emit(requestCallResult { userService.getUser() })
    }
}
