/*
 * Short toasts on the application context for nullable and non-null strings, plus a helper that
 * runs a block on the IO dispatcher in the owner's lifecycle scope.
 */
package util

import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.mirinex.movies.MoviesApplication
import com.mirinex.movies.view.player.MiriNexPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun showToast(message: String?) {
    Toast.makeText(MoviesApplication.context, message, Toast.LENGTH_SHORT).show()
}

/**
 * Without a separate JVM name, this function and the top-level one would both compile to a static
 * showToast(String).
 */
@JvmName("showToastOf")
fun String.showToast() = showToast(this)

fun String?.toast() = showToast(this)

/** Shows the message in the player's own toast view. */
fun MiriNexPlayer.toast(message: String) = showToast(message)

fun LifecycleOwner.runOnIo(block: suspend CoroutineScope.() -> Unit) =
    lifecycleScope.launch(Dispatchers.IO, block = block)
