/*
 * Query for one category page: source, category, page number and chosen filter values.
 */
package com.mirinex.movies.data.home

data class ClassifyQueryParam(
    var currentMovieId: Int?,
    val categoryId: Int,
    var page: Int = 1,
    val filters: MutableMap<String, String> = mutableMapOf()
) {
    @Transient
    var filterList: List<CategoryData.Filter> = emptyList()
}
