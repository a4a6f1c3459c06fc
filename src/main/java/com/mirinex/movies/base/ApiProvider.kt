/*
 * Builds one Retrofit client, creates service interfaces from it on demand, and keeps the login
 * token and user in SessionStore. An interceptor adds a bearer token to every request whenever a
 * token is stored.
 */
package com.mirinex.movies.base

import com.google.gson.GsonBuilder
import com.mirinex.movies.api.AppService
import com.mirinex.movies.api.HomeService
import com.mirinex.movies.api.MovieService
import com.mirinex.movies.api.SearchService
import com.mirinex.movies.api.UserService
import com.mirinex.movies.data.user.User
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import util.SessionStore

/** The API client and the login session. The server's address is the one setting `movies.api.url`. */
object ApiProvider {
    /**
     * Taken from the system property, with a local address as fallback. Retrofit requires it to
     * end with a slash.
     */
    val baseUrl: String = System.getProperty("movies.api.url", "http://localhost:8866/")

    private val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = SessionStore.token
            // The token is read on each request, so saving or clearing it affects the next call
            // without rebuilding the client.
            val request = if (token == null) chain.request()
            else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
            chain.proceed(request)
        }
        .build()

    /**
     * Gson reads and writes JSON dates only in the given pattern, and a date in another format
     * fails to parse.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
        .build()

    /**
     * Each call creates a new service proxy on the shared client.
     */
    fun createAppService(): AppService = retrofit.create(AppService::class.java)

    fun createHomeService(): HomeService = retrofit.create(HomeService::class.java)

    fun getMovieService(): MovieService = retrofit.create(MovieService::class.java)

    fun getSearchService(): SearchService = retrofit.create(SearchService::class.java)

    fun getUserService(): UserService = retrofit.create(UserService::class.java)

    /**
     * Logged in means a token is stored; the cached user is not checked.
     */
    fun isLoggedIn() = currentUser() != null

    /** The session token, null when logged out. */
    fun currentUser(): String? = SessionStore.token

    fun cachedUser(): User? = SessionStore.user

    fun saveToken(token: String) {
        SessionStore.token = token
    }

    fun saveUser(user: User) {
        SessionStore.user = user
    }

    fun clearUser() = SessionStore.clear()
}
