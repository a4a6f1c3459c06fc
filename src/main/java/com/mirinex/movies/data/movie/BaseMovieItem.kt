/*
 * Movie summary with id, route, cover, status and credits as strings.
 */
package com.mirinex.movies.data.movie

data class BaseMovieItem(
    val id: String,
    val routeId: Int,
    val tvName: String,
    val cover: String,
    val status: String,
    val cate: String,
    val star: String,
    val director: String
)
