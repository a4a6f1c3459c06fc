/*
 * Search UI state for suggestions, which can be built without a name argument.
 */
package com.mirinex.movies.data.search

class SearchUiSuggest(name: String = "") : SearchUiState(name)
