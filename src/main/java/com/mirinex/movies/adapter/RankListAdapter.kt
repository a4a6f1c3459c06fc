/*
 * Shows the numbered entries of one ranking list from a list the adapter owns. updateItems
 * replaces the entries and redraws all rows. Each row shows its rank number and name, and clicks
 * report the row's position to the click listener.
 */
package com.mirinex.movies.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mirinex.movies.data.home.RankItem
import com.mirinex.movies.databinding.ItemListRankBinding
import listener.OnItemClickListener

class RankListAdapter : RecyclerView.Adapter<RankListAdapter.ViewHolder>() {

    private var clickListener : OnItemClickListener? = null
    private val items = ArrayList<RankItem.RankListItem>()

    /**
     * Copies the entries, so later changes to the caller's list do not show until this is called
     * again.
     */
    fun updateItems(items: List<RankItem.RankListItem>){
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(val binding: ItemListRankBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemListRankBinding
            .inflate(LayoutInflater.from(parent.context),
                parent, false)

        val viewHolder = ViewHolder(binding)
        viewHolder.itemView.setOnClickListener {
            // The listener is read when the click happens, so RankAdapter can set it once when it
            // builds the holder.
            clickListener?.onItemClick(it,viewHolder.absoluteAdapterPosition)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = items[position]
        holder.binding.apply {
            // The rank comes from the position, not the data: position 0 shows "1". It only stays
            // right because updateItems rebinds every row.
            rankNum.text = (position + 1).toString()
            tvName.text = currentItem.name
        }
    }

    fun setClickListener(clickListener: OnItemClickListener?){
        this.clickListener = clickListener
    }
}
