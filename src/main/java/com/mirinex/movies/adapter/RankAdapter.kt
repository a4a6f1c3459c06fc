/*
 * Shows ranking sections, one row per RankItem, each with a title and a nested RankListAdapter
 * list of its entries. Each section holder owns its inner adapter and rebinds it with updateItems.
 * A click on an inner entry is reported as one nested click: the section's view, the clicked entry
 * view, the section position and the entry position.
 */
package com.mirinex.movies.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mirinex.movies.data.home.RankItem
import com.mirinex.movies.databinding.ItemRankBinding
import listener.OnItemClickListener
import listener.OnNestedItemClickListener

class RankAdapter(private val items: List<RankItem>) : RecyclerView.Adapter<RankAdapter.ViewHolder>() {

    /**
     * Handed to each holder when it is created, so it must be set before sections are built.
     */
    private var clickListener: OnNestedItemClickListener? = null

    class ViewHolder(
        val binding: ItemRankBinding, listener: OnNestedItemClickListener?
    ): RecyclerView.ViewHolder(binding.root) {

        /**
         * One inner adapter per holder; when a holder is recycled, binding replaces the adapter's
         * items.
         */
        val listAdapter = RankListAdapter()

        init {
            // Forwards clicks on inner list items together with this rank's item view and position
            listAdapter.setClickListener(object : OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    listener?.onNestedItemClick(itemView,view,absoluteAdapterPosition,position)
                }
            })
            binding.rankListRv.adapter = listAdapter
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Swaps in the entries of the section at this position, so a recycled holder no longer
        // shows the previous section's entries.
        holder.listAdapter.updateItems(item.rankListItems)
        holder.binding.apply { rankTitle.text = item.name }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemRankBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            clickListener)
    }

    override fun getItemCount(): Int = items.size

    fun setClickListener(clickListener: OnNestedItemClickListener?){
        this.clickListener = clickListener
    }
}
