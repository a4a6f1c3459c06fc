/*
 * Wraps HomeService calls for the home screen, movie list and category page in requestCallFlow or
 * requestCallResult. The main and category requests first look up a stored movie id in SpeedPrefs
 * and pass it along, or pass null when none is stored.
 */
package com.mirinex.movies.network

import com.mirinex.movies.api.HomeService
import com.mirinex.movies.base.ApiProvider
import com.mirinex.movies.base.requestCallFlow
import com.mirinex.movies.base.requestCallResult
import com.mirinex.movies.data.home.ClassifyQueryParam
import com.mirinex.movies.ByteTextDecoder
import util.SpeedPrefs

object HomeRepository {

    /**
     * Created once, when HomeRepository is first accessed, and shared by every request below.
     */
    private val service: HomeService = ApiProvider.createHomeService()

    /**
     * 获取主界面数据
     */
    suspend fun getMain() = requestCallFlow {
        val key = ByteTextDecoder.decode(byteArrayOf(), byteArrayOf())
        val preferences = SpeedPrefs.prefs(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
        // -1 means no movie id has been stored
        val queryMovieId = (preferences.all[key] as? Int ?: -1).takeIf { it != -1 }
        // A stored value that is not an Int also ends up as null here.
        service.getMainData(queryMovieId)
    }

    suspend fun getHomeMoviesList() = requestCallFlow {
        service.getMovieList()
    }

    /**
     * 获取分类页数据
     */
    suspend fun getClassify(param: ClassifyQueryParam) = requestCallResult {
        val key = ByteTextDecoder.decode(byteArrayOf(), byteArrayOf())
        val preferences = SpeedPrefs.prefs(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
        // -1 means no movie id has been stored
        val queryMovieId = (preferences.all[key] as? Int ?: -1).takeIf { it != -1 }
        // This writes into the caller's param object, so the caller sees the updated
        // currentMovieId after the call.
        param.currentMovieId = queryMovieId

        service.getCategories(param)
    }
}
