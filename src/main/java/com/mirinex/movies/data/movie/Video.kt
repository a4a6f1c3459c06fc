/*
 * A playable URL with an optional next link, both nullable.
 */
package com.mirinex.movies.data.movie

data class Video(
    val url: String?,
    var next: String?
)
