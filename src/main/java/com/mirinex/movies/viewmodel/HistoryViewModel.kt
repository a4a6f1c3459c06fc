/*
 * Pages the viewing history in pages of 10 items, cached in viewModelScope; by Paging defaults the
 * first load asks for 30.
 */
package com.mirinex.movies.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.mirinex.movies.data.history.HistoryPagingSource

class HistoryViewModel : ViewModel() {
    val history =Pager(PagingConfig(10)){
        HistoryPagingSource()
    }.flow.cachedIn(viewModelScope)
}
