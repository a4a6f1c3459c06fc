/*
 * Paged article list in which each row shows the title and the creation time as year-month-day
 * hour:minute. DiffUtil matches rows by id and then compares their full values.
 */
package com.mirinex.movies.adapter

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.mirinex.movies.data.article.Article
import com.mirinex.movies.databinding.ItemListArticleBinding

class ArticleAdapter : PagingDataAdapter<Article, ArticleAdapter.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Keeps the inflated binding so each bind reaches its views without lookups.
     */
    class ViewHolder(val binding: ItemListArticleBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemListArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Placeholders arrive as null and stay blank until their article loads
        val article = getItem(position)
        holder.binding.articleName.text = article?.title
        holder.binding.articleTime.text = article?.let { DateFormat.format("yyyy-MM-dd HH:mm", it.createdTime) }
    }

    companion object {
        /**
         * The same id means the same row, so an edited article is rebound in place. Any field
         * difference counts as changed content through data class equality.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Article>() {
            override fun areItemsTheSame(oldItem: Article, newItem: Article) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Article, newItem: Article) = oldItem == newItem
        }
    }
}
