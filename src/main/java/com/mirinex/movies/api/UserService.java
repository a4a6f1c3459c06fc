/*
 * Declares Retrofit endpoints to request an email code, log in with that code and fetch the user.
 */
package com.mirinex.movies.api;

import com.mirinex.movies.data.base.BaseResponse;
import com.mirinex.movies.data.user.User;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 用户接口
 */
public interface UserService {

    /**
     * FormUrlEncoded sends the fields as a form body, and a null email field is left out rather
     * than sent empty.
     */
    @FormUrlEncoded
    @POST("/users/code")
    Call<BaseResponse> requestCode(@Field("email") String email);

    @FormUrlEncoded
    @POST("/users")
    Call<BaseResponse<String>> login(@Field("email") String email,
                                     @Field("code") String code);

    @GET("/users")
    Call<BaseResponse<User>> getUser();
}
