/*
 * LitePal-stored record of one playback, with its last update time in epoch milliseconds.
 */
package com.mirinex.movies.data.history

import com.mirinex.movies.data.movie.Video
import org.litepal.crud.LitePalSupport
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A played movie: its source (routeId), episode (selection), position and progress. */
data class PlayHistory(
    val id: Long = 0,
    val movieId: Int = 0,
    val detailId: String = "",
    var routeId: Int? = null,
    var selection: Int? = null,
    var current: Long = 0,
    var duration: Long = 0,
    var progress: Int = 0,
    var totalSelection: Int = 0,
    var video: Video? = null,
    var cover: String? = null,
    var name: String? = null,
    var updateAt: Long = 0,
) : LitePalSupport() {
    /**
     * Builds a new formatter on each read and shows updateAt in the device's locale and time zone.
     */
    val timeStr: String
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(updateAt))
}
