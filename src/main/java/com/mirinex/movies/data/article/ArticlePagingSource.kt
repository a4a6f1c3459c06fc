/*
 * Generates placeholder articles for Jetpack Paging, keyed by integer position. Each load call
 * builds one article per key from the requested key up to the load size. All articles share one
 * creation time, fixed when the source is constructed. Non-initial loads are paused for three
 * seconds. getRefreshKey and the previous key both pass through ensureValidKey, so keys never drop
 * below zero.
 */
package com.mirinex.movies.data.article

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.delay
import com.mirinex.movies.ByteTextDecoder
import java.util.Date

class ArticlePagingSource : PagingSource<Int, Article>() {

    companion object {
        // 起始键
        private const val STARTING_KEY = 0
    }

    // 第一篇文章的创建时间
    private val firstArticleCreatedTime = Date()

    /**
     * 此方法是在协程中执行的，所以这里是挂起函数
     *
     * @param params 加载数据所需要的参数
     * @return 加载结果
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Article> {
        // 如果为空，就使用起始键
        val start = params.key ?: STARTING_KEY
        // With key 10 and loadSize 5, the range is 10..14, and those become the article ids.
        val range = start until start + params.loadSize

        // 此处只是模拟耗时操作，并不是真正加载数据
        if (start != STARTING_KEY) delay(3000)

        val articles: MutableList<Article> = ArrayList()
        for (i in range) {
            articles.add(
                Article(
                    i, ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()) + i,
                    firstArticleCreatedTime
                )
            )
        }

        // For the range 10..14 the previous key is 5 and the next key is 15. For the range 20..24,
        // the last index 24 exceeds 20, so there is no next page.
        return LoadResult.Page(
            data = articles,
            // 如果当前是起始键，就认为没有上一页
            prevKey = if (start == STARTING_KEY) null else ensureValidKey(key = range.first - params.loadSize),
            // 最后一项超过20时，模拟加载数据完毕的情况
            nextKey = if(range.last > 20) null else range.last + 1,
            itemsBefore = 2,
            itemsAfter = 2
        )
    }

    /**
     * 这种方法是当刷新了存储在 PagingData 表示的列表中的内容时调用的，无论是通过使 PagingData 失效还是通过
     * UI 主动请求刷新。此函数还支持自定义起始带有初始键的 PagingSource。它在 load() 的初始调用期间传递，并且仅在
     * PagingData 的后续无效后传递。此方法返回一个密钥，该密钥将在后续调用 load() 时重复使用
     *
     * @param state 当前分页状态
     * @return 返回刷新时的键，为null时，params.key为null
     */
    override fun getRefreshKey(state: PagingState<Int, Article>): Int? {
        // 最近一次访问的位置
        val anchorPosition: Int = state.anchorPosition ?: return null
        // 找到距离此位置最近的项目
        val article = state.closestItemToPosition(anchorPosition) ?: return null
        // 以该项目为中心，向前偏移半页作为刷新键
        return ensureValidKey(key = article.id - (state.config.pageSize / 2))
    }

    /**
     * 确保key不为负数
     */
    private fun ensureValidKey(key: Int): Int {
        // A refresh from id 3 with page size 10 gives 3 - 5 = -2, which is clamped to 0.
        return Math.max(STARTING_KEY, key)
    }
}
