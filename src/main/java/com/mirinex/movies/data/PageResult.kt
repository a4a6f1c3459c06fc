/*
 * Holds one page of results together with the number of the final page.
 */
package com.mirinex.movies.data

data class PageResult<T>(
    val lastPage: Int,
    val result: List<T>
)
