/*
 * Drives the search box through one UI state that is either a suggest state or a result state, and
 * reacts to each change. Suggest states send their text through a one-slot channel to a collector
 * that fetches suggestions into historyList. Result states save the term to the history table and
 * clear that list.
 */
package com.mirinex.movies.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mirinex.movies.data.search.History
import com.mirinex.movies.data.search.SearchUiResult
import com.mirinex.movies.data.search.SearchSuggestItem
import com.mirinex.movies.data.search.SearchUiState
import com.mirinex.movies.data.search.SearchUiSuggest
import com.mirinex.movies.network.SearchRepository
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.mirinex.movies.ByteTextDecoder

/**
 * @param suggestFlow 搜索建议即自动建议联想Flow
 */
class HomeViewModel() : ViewModel() {
    /**
     * Only updateState changes this; because StateFlow skips equal values, setting the same state
     * again triggers no new request or save.
     */
    private val suggestState = MutableStateFlow<SearchUiState>(SearchUiSuggest())
    val suggestFlow: StateFlow<SearchUiState> = suggestState
    private val histories = MutableStateFlow<List<SearchSuggestItem>>(listOf())
    val historyList: StateFlow<List<SearchSuggestItem>> get() = histories
    fun updateState(state: SearchUiState) {
        suggestState.value = state
    }

    /**
     * 事件渠道
     * @param queryChannel 事件渠道
     */
    private val queryChannel = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * 接收事件
     * 其中搜索建议携带UI实体为 SearchUiSuggest
     * 搜索结果携带UI实体为 SearchUiResult
     */
    init {
        viewModelScope.launch {
            //将建议请求转化为UI实体
            queryChannel.collectLatest { query ->
                SearchRepository.getSearchSuggest(query).first().let { result ->
                    histories.value = if (result.isFailure) {
                        listOf()
                    } else {
                        result.getOrThrow()
                    }
                }
            }
        }
        viewModelScope.launch {
            suggestFlow.collect{
                if (it is SearchUiResult) {
                    //保存数据库
                    History(it.name, System.currentTimeMillis()).saveOrUpdate(
                        ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()),
                        it.name
                    )
                    histories.value = listOf()
                } else {
                    //发送关键词，请求建议列表
                    queryChannel.emit(it.name)
                }
            }
        }
    }

}
