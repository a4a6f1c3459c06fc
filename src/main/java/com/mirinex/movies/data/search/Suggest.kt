/*
 * Suggestion with an id and a name, wrapped by SearchSuggestItem.Item.
 */
package com.mirinex.movies.data.search

data class Suggest(
    val id: Int,
    val name: String
)
