package com.mirinex.movies.data.base

/**
 * 网络请求返回结果
 */
data class BaseResponse<out T>(
    val code: Int = 0,
    val data: T?,
    val msg: String = ""
)
