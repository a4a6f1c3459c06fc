/*
 * Declares Retrofit endpoints for name suggestions and paged search results, each returning an
 * unexecuted Call.
 */
package com.mirinex.movies.api;

import com.mirinex.movies.data.base.BaseResponse;
import com.mirinex.movies.data.search.SearchResult;
import com.mirinex.movies.data.search.Suggest;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 搜索接口
 */
public interface SearchService {

    @GET("/searchs/suggest")
    Call<BaseResponse<List<Suggest>>> getSuggestions(@Query("name") String name);

    /**
     * id goes into the path, while name and page go into the query; a null name is omitted, but
     * page is always sent.
     */
    @GET("/searchs/{id}")
    Call<BaseResponse<SearchResult>> getSearchResult(
            @Path("id") int id,
            @Query("name") String name,
            @Query("page") int page
    );
}
