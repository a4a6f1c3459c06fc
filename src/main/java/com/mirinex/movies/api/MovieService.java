/*
 * Declares Retrofit endpoints for movie details, a playable video and a movie list; each returns a
 * Call that sends nothing until executed or enqueued.
 */
package com.mirinex.movies.api;

import com.mirinex.movies.data.base.BaseResponse;
import com.mirinex.movies.data.movie.MovieDetail;
import com.mirinex.movies.data.movie.MovieResponse;
import com.mirinex.movies.data.movie.Video;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 电影接口
 */
public interface MovieService {

    /**
     * id fills the {id} path segment; the three int query values are always sent, while a null
     * detailId is left out of the query.
     */
    @GET("/movies/{id}")
    Call<BaseResponse<MovieDetail>> getMovieDetail(
            @Path("id") int id,
            @Query("detailId") String detailId,
            @Query("routeId") int routeId,
            @Query("selection") int selection
    );

    /**
     * Takes the same four parameters as getMovieDetail but targets the /movies/video path.
     */
    @GET("/movies/video/{id}")
    Call<BaseResponse<Video>> getVideo(
            @Path("id") int id,
            @Query("detailId") String detailId,
            @Query("routeId") int routeId,
            @Query("selection") int selection
    );

    @GET("/movies")
    Call<BaseResponse<List<MovieResponse.Movie>>> getMovies();
}
