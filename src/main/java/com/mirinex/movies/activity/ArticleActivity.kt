/*
 * Shows a paged list of articles in a vertical, divided RecyclerView under a toolbar with an up
 * button. onCreate sets up the views, then starts two coroutines bound to the STARTED state. One
 * mirrors the adapter's append load state onto a progress indicator. The other passes PagingData
 * from ArticleViewModel into the adapter. Both stop when the activity drops below STARTED and
 * restart when it returns.
 */
package com.mirinex.movies.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.mirinex.movies.adapter.ArticleAdapter
import com.mirinex.movies.base.BaseActivity
import com.mirinex.movies.databinding.ActivityArticleBinding
import com.mirinex.movies.viewmodel.ArticleViewModel
import com.mirinex.movies.ByteTextDecoder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ArticleActivity : BaseActivity() {

    /**
     * Lazy, so layoutInflater is first used when onCreate reads binding, after the activity is
     * attached.
     */
    private val binding by lazy {
        ActivityArticleBinding.inflate(layoutInflater)
    }

    override fun shouldAdjustInsets(top: Int, bottom: Int): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setSupportActionBar(binding.header.toolbar)
        supportActionBar?.apply {
            title = ByteTextDecoder.decode(byteArrayOf(), byteArrayOf())
            setDisplayHomeAsUpEnabled(true)
        }

        val viewModel by viewModels<ArticleViewModel>()
        val adapter = ArticleAdapter()
        binding.articleRecyclerView.apply {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(this@ArticleActivity)
            addItemDecoration(
                DividerItemDecoration(
                    this@ArticleActivity,
                    DividerItemDecoration.VERTICAL,
                )
            )
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only source.append is checked, so the indicator stays hidden during refresh and
                // prepend loads.
                adapter.loadStateFlow.collect { state ->
                    // 仅在上拉加载更多时显示 loading
                    binding.appendProgress.isVisible = state.source.append is LoadState.Loading
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels a running submitData when a newer PagingData arrives,
                // since submitData suspends for as long as its generation is current.
                viewModel.articles.collectLatest { pagingData ->
                    adapter.submitData(pagingData)
                }
            }
        }
    }
}
