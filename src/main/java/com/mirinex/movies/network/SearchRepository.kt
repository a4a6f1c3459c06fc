/*
 * Supplies search suggestions and paged search results from one shared search service. A blank
 * keyword reads up to 20 stored History rows from LitePal, any other keyword calls the service,
 * and each case maps into its own SearchSuggestItem subtype.
 */
package com.mirinex.movies.network

import com.mirinex.movies.api.SearchService
import com.mirinex.movies.base.ApiProvider
import com.mirinex.movies.base.requestCallResult
import com.mirinex.movies.data.base.BaseResponse
import com.mirinex.movies.data.search.History
import com.mirinex.movies.data.search.SearchSuggestItem
import com.mirinex.movies.data.search.Suggest
import com.mirinex.movies.ByteTextDecoder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.litepal.LitePal
import retrofit2.Call
import retrofit2.await

object SearchRepository {

    private val searchService: SearchService = ApiProvider.getSearchService()

    /**
     * runCatching wraps both branches, so a database or network error comes out as a failed Result
     * in a one-value Flow instead of being thrown.
     */
    suspend fun getSearchSuggest(keyword: String): Flow<Result<List<SearchSuggestItem>>> =
        flowOf(runCatching {
            if (keyword.isBlank()) {
                // Without a keyword, suggest the stored search history
                LitePal.limit(20).order(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .find(History::class.java)
                    .map { SearchSuggestItem.Record(it) }
            } else {
                (searchService.getSuggestions(keyword) as Call<BaseResponse<List<Suggest>>>).await().apply {
                    // Any reply code other than 200 becomes a failure whose message is the
                    // server's msg.
                    if (code != 200) throw Throwable(msg)
                }.data!!
                    .map { SearchSuggestItem.Item(it) }
            }
        })

    /**
     * Requests one page of results for the given movieId and name through requestCallResult.
     */
    suspend fun getSearchTVList(movieId: Int, name: String, page: Int) = requestCallResult {
        searchService.getSearchResult(movieId, name, page)
    }

}
