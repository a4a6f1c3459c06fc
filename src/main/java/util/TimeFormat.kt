package util

import java.util.Locale

object TimeFormat {
    /** Milliseconds as mm:ss, or h:mm:ss from an hour on. */
    @JvmStatic
    fun format(millis: Long): String {
        val seconds = millis.coerceAtLeast(0) / 1000
        val h = seconds / 3600
        val m = seconds / 60 % 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.ROOT, "%02d:%02d", m, s)
    }
}
