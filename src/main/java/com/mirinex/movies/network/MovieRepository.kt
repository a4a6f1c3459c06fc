/*
 * Wraps the movie service for the list, detail and video requests. The list call goes through
 * requestCallResult, while detail and video go through requestCallFlow.
 */
package com.mirinex.movies.network

import com.mirinex.movies.api.MovieService
import com.mirinex.movies.base.ApiProvider
import com.mirinex.movies.base.requestCallFlow
import com.mirinex.movies.base.requestCallResult
import com.mirinex.movies.data.movie.PlayParam

object MovieRepository {

    private val movieService: MovieService = ApiProvider.getMovieService()

    suspend fun getMovieList() =
        requestCallResult { movieService.getMovies() }

    /**
     * Passes id, detailId, routeId and selection in that order; getMovieVideo sends the same four
     * fields.
     */
    suspend fun getMovieDetail(param: PlayParam) = requestCallFlow {
        movieService.getMovieDetail(param.id, param.detailId, param.routeId, param.selection)
    }

    suspend fun getMovieVideo(param: PlayParam) = requestCallFlow {
        movieService.getVideo(param.id, param.detailId, param.routeId, param.selection)
    }

}
