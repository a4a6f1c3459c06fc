/*
 * Suggestion list entry that wraps either a Suggest or a stored History and exposes its name.
 */
package com.mirinex.movies.data.search

sealed class SearchSuggestItem(val name: String) {
    data class Item(val suggest: Suggest) : SearchSuggestItem(suggest.name)
    data class Record(val history: History) : SearchSuggestItem(history.name)
}
