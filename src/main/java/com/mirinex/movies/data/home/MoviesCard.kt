/*
 * A titled row of movies shown together as one card.
 */
package com.mirinex.movies.data.home

import com.mirinex.movies.data.movie.BaseMovieItem

data class MoviesCard(
    val name: String,
    val list: List<BaseMovieItem>
)
