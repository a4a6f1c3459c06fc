/*
 * Eagerly created singleton, reached only through INSTANCE, that hands out a new
 * ArticlePagingSource on every call.
 */
package com.mirinex.movies.data.article;

import androidx.annotation.NonNull;

/**
 * 文章数据源
 */
public final class ArticleRepository {

    public static final ArticleRepository INSTANCE = new ArticleRepository();

    private ArticleRepository() {
    }

    @NonNull
    public final ArticlePagingSource articlePagingSource() {
        return new ArticlePagingSource();
    }
}
