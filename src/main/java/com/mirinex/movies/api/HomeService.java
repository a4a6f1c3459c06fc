/*
 * Declares three Retrofit home-data endpoints, each returning an unexecuted Call whose payload is
 * wrapped in BaseResponse.
 */
package com.mirinex.movies.api;

import com.mirinex.movies.data.base.BaseResponse;
import com.mirinex.movies.data.home.CategoryData;
import com.mirinex.movies.data.home.ClassifyQueryParam;
import com.mirinex.movies.data.home.MainData;
import com.mirinex.movies.data.movie.MovieResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 首页推荐接口
 */
public interface HomeService {

    /**
     * When movieId is null, Retrofit leaves the query parameter out of the URL entirely.
     */
    @GET("/homes")
    Call<BaseResponse<MainData>> getMainData(@Query("movieId") Integer movieId);

    @GET("/homes/list")
    Call<BaseResponse<List<MovieResponse.Movie>>> getMovieList();

    /**
     * Uses the same /homes path as getMainData but with POST, sending the param object as the
     * request body through the configured converter.
     */
    @POST("/homes")
    Call<BaseResponse<CategoryData>> getCategories(@Body ClassifyQueryParam param);
}
