/*
 * Search query key holding the name and a mutable movieId that defaults to 1.
 */
package com.mirinex.movies.data.search

data class SearchParam(
    val name: String = "",
    var movieId: Int = 1
)
