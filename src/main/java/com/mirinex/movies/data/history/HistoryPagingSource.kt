/*
 * Queries LitePal on the IO dispatcher and pages only forward. A refresh always starts again at
 * offset 0.
 */
package com.mirinex.movies.data.history

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.litepal.LitePal

/** The play history, newest first, paged by row offset. */
class HistoryPagingSource : PagingSource<Int, PlayHistory>() {

    override fun getRefreshKey(state: PagingState<Int, PlayHistory>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PlayHistory> {
        val offset = params.key ?: 0
        val items = withContext(Dispatchers.IO) {
            LitePal.order("updateAt desc").limit(params.loadSize).offset(offset).find(PlayHistory::class.java)
        }
        // A short page ends paging. With loadSize 20 at offset 40, 20 rows give next key 60 and 7
        // rows give null.
        val nextKey = if (items.size < params.loadSize) null else offset + items.size
        return LoadResult.Page(items, null, nextKey)
    }
}
