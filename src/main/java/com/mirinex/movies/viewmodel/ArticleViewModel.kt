/*
 * Exposes repository articles as one paged stream, cached in viewModelScope so loaded pages
 * survive re-collection until the ViewModel is cleared.
 */
package com.mirinex.movies.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.mirinex.movies.data.article.Article
import com.mirinex.movies.data.article.ArticleRepository
import kotlinx.coroutines.flow.Flow

class ArticleViewModel : ViewModel() {

    /**
     * The first load takes 10 items, later loads take 20, and the next page is requested once the
     * list is within 3 items of either edge.
     */
    val articles: Flow<PagingData<Article>> = Pager(
        PagingConfig(
            pageSize = 20,
            prefetchDistance = 3,
            enablePlaceholders = true, // 启用占位符
            initialLoadSize = 10
        ),
        pagingSourceFactory = { ArticleRepository.INSTANCE.articlePagingSource() }
    ).flow
        .cachedIn(viewModelScope)
}
