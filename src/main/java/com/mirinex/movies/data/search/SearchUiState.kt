/*
 * Common base of the search screen states, each carrying a query name.
 */
package com.mirinex.movies.data.search

sealed class SearchUiState(val name: String)
