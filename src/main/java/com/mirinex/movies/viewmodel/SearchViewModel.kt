/*
 * Holds the current search criteria in a state flow and turns them into a cached stream of paged
 * movie results. Each non-null criteria value with a non-blank name switches pagedMovies onto the
 * pager flow, which builds a new paging source from whatever criteria are current at that moment.
 * The movie list is fetched once, lazily, before the first such search.
 */
package com.mirinex.movies.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.mirinex.movies.data.movie.MovieResponse
import com.mirinex.movies.data.search.SearchPagingSource
import com.mirinex.movies.data.search.SearchParam
import com.mirinex.movies.network.MovieRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

class SearchViewModel : ViewModel() {

    private val movieList = MutableStateFlow(emptyList<MovieResponse.Movie>())

    private val searchParam = MutableStateFlow<SearchParam?>(null)

    /**
     * The factory reads searchParam.value each time a source is built; it is only collected
     * through pagedMovies, whose filter passes non-null criteria only.
     */
    private val pageFlow = Pager(
        config = PagingConfig(
            pageSize = 36,
            prefetchDistance = 3,
            initialLoadSize = 36
        ),
        initialKey = null,
        pagingSourceFactory = { SearchPagingSource(searchParam.value!!) }
    ).flow

    @OptIn(ExperimentalCoroutinesApi::class)
    val pagedMovies = searchParam.filter { it != null && it.name.isNotBlank()}.flatMapLatest {
        // 👇 搜索前先获取 movieList
        if (movieList.value.isEmpty()) {
            getMovieList()
        }
        pageFlow
    }.cachedIn(viewModelScope)

    fun getMovieListFlow(): StateFlow<List<MovieResponse.Movie>> {
        return movieList
    }

    suspend fun getMovieList(){
        val result = MovieRepository.getMovieList()
        // A failed fetch leaves an empty list, so the next search tries again.
        movieList.value = result.getOrNull() ?: emptyList()
    }

    fun search(param: SearchParam){
        viewModelScope.launch {
            // StateFlow drops a value equal to the current one, so repeating identical criteria
            // starts no new search.
            searchParam.emit(param)
        }
    }

    fun updateMovieId(id: Int){
        // This changes the held object in place without a new emission, so only a later-built
        // paging source sees the new id.
        searchParam.value?.movieId = id
    }

}
