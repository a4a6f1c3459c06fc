/*
 * Reads and writes floats and strings in named private preference files of the application
 * context. putInt alone writes to the default preferences, so an int put there is not found under
 * any name passed to the other methods; writes are applied asynchronously.
 */
package util

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.mirinex.movies.MoviesApplication

object SpeedPrefs {
    private val context: Context get() = MoviesApplication.context

    fun prefs(name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun putInt(key: String, value: Int) =
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply()

    fun getFloat(name: String, key: String, defValue: Float): Float = prefs(name).getFloat(key, defValue)

    fun getString(name: String, key: String, defValue: String?): String? = prefs(name).getString(key, defValue)

    fun put(name: String, key: String, value: Float) = prefs(name).edit().putFloat(key, value).apply()
}
