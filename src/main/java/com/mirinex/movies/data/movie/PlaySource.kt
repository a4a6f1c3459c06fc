/*
 * A route id with its list of selections, each numbered and named.
 */
package com.mirinex.movies.data.movie

data class PlaySource(
    val routeId: Int,
    val data: List<Item>
) {
    data class Item(
        val selection: Int,
        val name: String
    )
}
