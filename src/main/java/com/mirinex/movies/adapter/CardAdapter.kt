/*
 * Vertical list of movie cards in which each card holds its own grid adapter for its movies. A
 * click inside a grid reaches one nested listener with both the card and movie positions.
 */
package com.mirinex.movies.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mirinex.movies.data.home.MoviesCard
import com.mirinex.movies.databinding.ItemListCardBinding
import listener.OnItemClickListener
import listener.OnNestedItemClickListener

class CardAdapter(private val items: List<MoviesCard>) : RecyclerView.Adapter<CardAdapter.ViewHolder>() {

    /**
     * Read when each holder is created, so it must be set before the list first lays out; holders
     * made earlier keep the listener they were given.
     */
    private var clickListener: OnNestedItemClickListener? = null

    class ViewHolder(
        val binding: ItemListCardBinding, listener: OnNestedItemClickListener?
    ) : RecyclerView.ViewHolder(binding.root) {

        val gridAdapter = MoviesGridAdapter()

        init {
            // Forwards clicks on the card's movies together with this card's item view and position
            gridAdapter.setClickListener(object : OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // absoluteAdapterPosition is read at click time, so it gives the card's
                    // current position even after the list has shifted.
                    listener?.onNestedItemClick(itemView, view, absoluteAdapterPosition, position)
                }
            })
            binding.cardRecyclerView.adapter = gridAdapter
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The holder's grid adapter is reused across binds and receives the newly bound card's
        // movie list.
        holder.gridAdapter.updateMovies(item.list)
        holder.binding.cardTitle.text = item.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemListCardBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            clickListener)
    }

    override fun getItemCount(): Int = items.size

    fun setItemClickListener(clickListener: OnNestedItemClickListener?) {
        this.clickListener = clickListener
    }
}
