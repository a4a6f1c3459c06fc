/*
 * Runs one Robolectric test body as a plain program: main hands the class to JUnitCore and turns
 * its result into the process exit code. run starts the served API, builds the launcher activity
 * and waits for home content. It then prints the window's texts, draws the window into a PNG, and
 * waits for and prints the latest dialog before stopping the API.
 */
package com.mirinex.movies

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mirinex.movies.activity.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app under Robolectric against the API stand-in: the Application, then the launcher activity; prints
 * what the home page shows and writes target/screenshot-home.png. Run by `mvn -q test-compile exec:java`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppLauncher {
    @Test
    fun run() {
        TestApi.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The card list fills after an asynchronous load, so printing or drawing any earlier would
        // capture an empty home.
        waitFor { activity.findViewById<RecyclerView>(R.id.card_recycler_view).adapter!!.itemCount > 0 }
        val root = activity.window.decorView
        println("APP STARTED: " + activity.javaClass.simpleName + " on " + System.getProperty("movies.api.url"))
        visibleTexts(root).forEach { println("  | $it") }
        // The bitmap takes the laid-out decor size; under the configured w411dp at xhdpi (2 px per
        // dp) it is 822 px wide, and native graphics mode makes draw produce real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        File("target/screenshot-home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREENSHOT target/screenshot-home.png")
        waitFor { ShadowDialog.getLatestDialog() != null }
        println("DIALOG (the update check):")
        visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).forEach { println("  | $it") }
        TestApi.stop()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // runClasses honours @RunWith, so the Android environment exists only inside run and
            // main touches no Android API.
            val result = JUnitCore.runClasses(AppLauncher::class.java)
            result.failures.forEach { println(it.trace) }
            // Exits 0 on success and 1 otherwise, even if non-daemon threads are still running.
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
