/*
 * Feeds search results into Paging by asking SearchRepository.getSearchTVList for one page at a
 * time, using the SearchParam's movieId and name plus the page number.
 */
package com.mirinex.movies.data.search

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.mirinex.movies.data.movie.BaseMovieItem
import com.mirinex.movies.network.SearchRepository
import com.mirinex.movies.ByteTextDecoder

class SearchPagingSource(private val searchParam: SearchParam) : PagingSource<Int, BaseMovieItem>() {

    /**
     * Refresh always restarts from page 1, whatever the current scroll position.
     */
    override fun getRefreshKey(state: PagingState<Int, BaseMovieItem>): Int? = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BaseMovieItem> {
        // The first load has no key, so it falls back to page 1.
        val page = params.key ?: 1
        Log.d(
            ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()),
            ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()) + searchParam
        )
        // Success becomes a forward-only page: prevKey stays null, so earlier pages are never
        // requested. With lastPage 3, page 2 gives nextKey 3 and page 3 gives null. Any failure
        // becomes LoadResult.Error.
        return SearchRepository.getSearchTVList(searchParam.movieId, searchParam.name, page)
            .fold(
                onSuccess = {
                    val prevKey: Int? = null
                    // No further page once the last page has been reached
                    val nextKey = if (page < it.lastPage) page + 1 else null
                    LoadResult.Page(it.result, prevKey, nextKey)
                },
                onFailure = {
                    LoadResult.Error(it)
                }
            )
    }
}
