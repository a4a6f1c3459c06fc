/*
 * Holder type whose nested Movie pairs an int id with a name.
 */
package com.mirinex.movies.data.movie

class MovieResponse {
    data class Movie(
        val id: Int,
        val name: String
    )
}
