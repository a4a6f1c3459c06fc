/*
 * Shows search suggestions as text rows in a RecyclerView and works out list changes with DiffUtil
 * from whatever list is submitted. Each row is the root view of its binding, used as a text view
 * with a leading icon: a history icon for Record entries and a search icon for any other entry.
 * Clicks go to clickListener with the row's adapter position, so the listener must be set before
 * any row can be tapped.
 */
package com.mirinex.movies.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mirinex.movies.data.search.SearchSuggestItem
import com.mirinex.movies.databinding.ItemListSearchBinding
import com.mirinex.movies.R
import listener.OnItemClickListener
import util.DimenUtils
import util.Setup

class SearchSuggestAdapter : ListAdapter<SearchSuggestItem, SearchSuggestAdapter.SearchViewHolder>(diffCallback) {

    /**
     * Declared lateinit, so a tap before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clickListener: OnItemClickListener

    init {
        Setup.init()
    }

    class SearchViewHolder(val binding: ItemListSearchBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Set once per holder, since the icon padding does not change from one bound item to
            // the next.
            binding.root.compoundDrawablePadding = DimenUtils.dp(10)
        }

        fun bind(item: SearchSuggestItem?) {
            binding.root.text = item?.name
            val icon = if (item is SearchSuggestItem.Record) R.drawable.baseline_history_24 else R.drawable.baseline_search_24
            binding.root.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val binding = ItemListSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = SearchViewHolder(binding)
        // Attached once when the holder is created, and the position is read at click time, so a
        // recycled holder reports its current position rather than the one it had when first
        // bound.
        holder.binding.root.setOnClickListener {
            clickListener.onItemClick(it, holder.absoluteAdapterPosition)
        }
        return holder
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<SearchSuggestItem>() {
            override fun areItemsTheSame(
                oldItem: SearchSuggestItem,
                newItem: SearchSuggestItem
            ): Boolean {
                // Item entries match by suggestion id and Record entries by name, so an edited
                // Item with the same id animates as a change rather than a removal and an
                // insertion; mixed types fall back to equality.
                return if (oldItem is SearchSuggestItem.Item && newItem is SearchSuggestItem.Item) {
                    oldItem.suggest.id == newItem.suggest.id
                } else if (oldItem is SearchSuggestItem.Record && newItem is SearchSuggestItem.Record) {
                    oldItem.name == newItem.name
                } else {
                    oldItem == newItem
                }
            }

            override fun areContentsTheSame(
                oldItem: SearchSuggestItem,
                newItem: SearchSuggestItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
