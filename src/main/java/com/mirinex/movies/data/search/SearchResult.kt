/*
 * One page of search response, whose lastPage decides whether paging asks for more.
 */
package com.mirinex.movies.data.search

import com.mirinex.movies.data.movie.BaseMovieItem

data class SearchResult(
    val total: Int,
    val currentPage: Int,
    val lastPage: Int,
    val result: List<BaseMovieItem>
)
