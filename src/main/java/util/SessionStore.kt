/*
 * Stores the token and the user as Gson JSON in private "session" preferences and reads them back
 * on every access. Setting null removes the key, clear drops both keys, and edits are applied
 * asynchronously.
 */
package util

import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.mirinex.movies.MoviesApplication
import com.mirinex.movies.data.user.User

/** Keeps the login session (token and user) across starts. */
object SessionStore {
    private val prefs get() = MoviesApplication.context.getSharedPreferences("session", Context.MODE_PRIVATE)

    var token: String?
        get() = prefs.getString("token", null)
        set(value) = prefs.edit { putString("token", value) }

    var user: User?
        get() = prefs.getString("user", null)?.let { Gson().fromJson(it, User::class.java) }
        set(value) = prefs.edit { putString("user", value?.let { Gson().toJson(it) }) }

    fun clear() = prefs.edit { clear() }
}
