/*
 * Detail payload: the movie, an optional Video and its play sources.
 */
package com.mirinex.movies.data.movie

data class MovieDetail(
    val main: MovieItem,
    var url: Video?,
    val sources: List<PlaySource>
)
