package com.mirinex.movies.data.home

import com.mirinex.movies.data.movie.BaseMovieItem

/** One page of a category of source [movieId] (the source the server used). */
data class CategoryData(
    val movieId: Int,
    val filters: List<Filter>,
    val lastPage: Int,
    val result: List<BaseMovieItem>
) {
    data class Filter(
        val key: String,
        val name: String,
        val values: List<String>
    )
}
