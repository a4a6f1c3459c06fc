/*
 * Search UI state for showing the results of the query name.
 */
package com.mirinex.movies.data.search

class SearchUiResult(name: String) : SearchUiState(name)
