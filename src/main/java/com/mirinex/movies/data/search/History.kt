/*
 * Search history row stored with LitePal; name must be unique and non-null.
 */
package com.mirinex.movies.data.search

import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport

data class History(
    @Column(unique = true, nullable = false)
    val name: String,
    val updatedAt: Long
) : LitePalSupport()
