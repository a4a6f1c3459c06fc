/*
 * Converts dp to pixels rounded to nearest, so 10 dp at density 2.75 gives 28, using the
 * application context; also reads the screen width.
 */
package util

import android.content.Context
import com.mirinex.movies.MoviesApplication

object DimenUtils {
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp, MoviesApplication.context)

    @JvmStatic
    fun defaultWidth(): Int = MoviesApplication.context.resources.displayMetrics.widthPixels
}
