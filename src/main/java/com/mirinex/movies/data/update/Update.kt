/*
 * Holds one app update's version, download size, links, release notes and publish time as an
 * immutable value.
 */
package com.mirinex.movies.data.update

import java.util.Date

/**
 * The url may be null, while altUrl cannot be.
 */
data class Update(
    val versionName: String,
    val versionCode: Long,
    val size: String,
    val url: String?,
    val content: String,
    val altUrl: String,
    val updateAt: Date
)
