/*
 * Loads one-based pages through HomeRepository and passes results outward by mutating the query
 * param and the shared movie list state.
 */
package com.mirinex.movies.data.home

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.mirinex.movies.data.movie.BaseMovieItem
import com.mirinex.movies.network.HomeRepository
import kotlinx.coroutines.flow.MutableStateFlow

/** Pages of one category; keeps the category's filters in [param] and the loaded movies in [movieListState]. */
class ClassifyPagingSource(
    private val param: ClassifyQueryParam,
    private val movieListState: MutableStateFlow<List<BaseMovieItem>>
) : PagingSource<Int, BaseMovieItem>() {

    override fun getRefreshKey(state: PagingState<Int, BaseMovieItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BaseMovieItem> {
        // A refresh has no key, and getRefreshKey returns null, so it restarts at page 1 and
        // replaces the state list instead of appending to it.
        val page = params.key ?: 1
        param.page = page
        // With lastPage 3, pages 1 and 2 give next keys 2 and 3, and page 3 gives null, so paging
        // stops. A failed Result becomes a LoadResult.Error.
        return HomeRepository.getClassify(param).fold(
            onSuccess = { data ->
                param.filterList = data.filters
                param.currentMovieId = data.movieId
                movieListState.value = if (page == 1) data.result else movieListState.value + data.result
                LoadResult.Page(data.result, null, if (page < data.lastPage) page + 1 else null)
            },
            onFailure = { LoadResult.Error(it) }
        )
    }
}
