/*
 * Declares a Retrofit update-check endpoint; no request is sent until the returned Call is
 * executed or enqueued.
 */
package com.mirinex.movies.api;

import com.mirinex.movies.data.base.BaseResponse;
import com.mirinex.movies.data.update.Update;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 应用接口
 */
public interface AppService {

    @GET("/apps/update")
    Call<BaseResponse<Update>> checkUpdate(@Query("code") long code);
}
