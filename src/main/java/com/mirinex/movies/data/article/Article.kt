package com.mirinex.movies.data.article

import java.util.Date

/**
 * 文章模型类
 *
 * @param id 文章ID
 * @param title 文章标题
 * @param createdTime 创建时间
 */
data class Article(
    val id: Int,
    val title: String,
    val createdTime: Date
)
