/*
 * Runs the app initializer through its shared instance.
 */
package util

import com.mirinex.movies.AppInitializer

object Setup {
    fun init() = AppInitializer.getInstance().initialize()
}
