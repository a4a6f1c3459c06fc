package com.mirinex.movies.data.home

import com.mirinex.movies.data.movie.BaseMovieItem

data class CategoryData(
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
