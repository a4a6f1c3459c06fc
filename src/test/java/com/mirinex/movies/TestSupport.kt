package com.mirinex.movies

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apistub.MovieApiServer
import org.junit.Assert.fail
import org.robolectric.shadows.ShadowLooper

/** The API stand-in for the tests: one server per Robolectric sandbox, found by the app through `movies.api.url`. */
object TestApi {
    private var server: MovieApiServer? = null
    private var port = 0

    fun start(): MovieApiServer = server ?: MovieApiServer.start(port).also {
        server = it
        port = it.port()
        System.setProperty("movies.api.url", it.baseUrl())
    }

    fun stop() {
        server?.stop()
        server = null
    }
}

/** Runs the main looper until [condition] holds, while the app's network and I/O threads work. */
fun waitFor(timeoutMs: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        if (condition()) return
        Thread.sleep(20)
    }
    fail("condition not met in $timeoutMs ms")
}

/** The texts of the visible text views under [root]. */
fun visibleTexts(root: View): List<String> = when {
    !root.isShown -> emptyList()
    root is TextView -> listOf(root.text.toString()).filter { it.isNotBlank() }
    root is ViewGroup -> (0 until root.childCount).flatMap { visibleTexts(root.getChildAt(it)) }
    else -> emptyList()
}

/** Every view of type [type] under this one, this one included. */
fun <T : View> View.findAll(type: Class<T>): List<T> = when {
    type.isInstance(this) -> listOf(type.cast(this)!!)
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).findAll(type) }
    else -> emptyList()
}
