/*
 * Pages movies for one category, creating each ClassifyPagingSource from the current query
 * parameter and a shared movie list state.
 */
package com.mirinex.movies.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.mirinex.movies.data.home.ClassifyPagingSource
import com.mirinex.movies.data.home.ClassifyQueryParam
import com.mirinex.movies.data.movie.BaseMovieItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest

class ClassifyViewModel(categoryId:Int): ViewModel() {

    private val queryParam = MutableStateFlow(ClassifyQueryParam(null, categoryId))

    val currentMovieId get() = queryParam.value.currentMovieId

    val currentQueryParam get() = queryParam.value

    /**
     * Nothing here writes this state; each ClassifyPagingSource receives it, so movieList shows
     * what that source stores.
     */
    private val movieListState = MutableStateFlow(emptyList<BaseMovieItem>())

    val movieList: StateFlow<List<BaseMovieItem>> get() = movieListState

    /**
     * Cached before filteredItems, which re-collects it on every queryParam emission, so a new
     * value does not rebuild the Pager; sources read queryParam.value only when they are created.
     */
    private val pagingFlow = Pager(
        config = PagingConfig(
            pageSize = 30,
            prefetchDistance = 12,
            initialLoadSize = 30
        ),
        pagingSourceFactory = {
            ClassifyPagingSource(queryParam.value, movieListState)
        }

    ).flow.cachedIn(viewModelScope)

    // 当queryParam改变时，重新加载数据
    val filteredItems = queryParam.flatMapLatest { _ ->
        pagingFlow
    }
}
