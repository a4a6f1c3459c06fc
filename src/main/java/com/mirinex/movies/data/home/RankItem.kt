/*
 * A named ranking whose entries each carry an id, a route and a name.
 */
package com.mirinex.movies.data.home

data class RankItem(
    val name: String,
    val rankListItems: List<RankListItem>
) {
    data class RankListItem(
        val id: String,
        val routeId: Int,
        val name: String
    )
}
