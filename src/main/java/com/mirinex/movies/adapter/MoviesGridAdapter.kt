/*
 * Shows a grid of movie cards from a list that the adapter owns. updateMovies replaces that list
 * and redraws every card. Each card loads its cover through shared Glide options and sets its name
 * and status. The click listener is read from the field when the click happens, so calling
 * setClickListener after cards exist still takes effect.
 */
package com.mirinex.movies.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.mirinex.movies.data.movie.BaseMovieItem
import com.mirinex.movies.databinding.ItemGridMoviesBinding
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.mirinex.movies.R
import listener.OnItemClickListener

class MoviesGridAdapter : RecyclerView.Adapter<MoviesGridAdapter.ViewHolder>() {

    private var clickListener : OnItemClickListener? = null
    /**
     * Holds a copy of the caller's list, so later changes to the caller's list do not show until
     * updateMovies is called again.
     */
    private val movies = ArrayList<BaseMovieItem>()
    /**
     * Shared by all cards: the image is loaded at 270 by 380, center-cropped, then given corners
     * rounded by 16 pixels.
     */
    private val requestOptions = RequestOptions().override(270,380)
        .transform(CenterCrop(),RoundedCorners(16))

    class ViewHolder(val binding: ItemGridMoviesBinding): RecyclerView.ViewHolder(binding.root)

    fun updateMovies(movies: List<BaseMovieItem>){
        this.movies.clear()
        this.movies.addAll(movies)
        // Rebinds every card, because there is no diff between the old and new lists.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = movies.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemGridMoviesBinding
            .inflate(LayoutInflater.from(parent.context),
                parent,false)

        val viewHolder = ViewHolder(binding)
        viewHolder.itemView.setOnClickListener {
            // Passes the card's position at click time, not the position it had when it was bound.
            clickListener?.onItemClick(it,viewHolder.absoluteAdapterPosition)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentMovie : BaseMovieItem = movies[position]
        holder.binding.apply {
            Glide.with(movieImg).load(currentMovie.cover).apply(requestOptions)
                .placeholder(R.drawable.image_loading).into(movieImg)
            movieName.text = currentMovie.tvName
            movieStatus.text = currentMovie.status
        }
    }

    fun setClickListener(clickListener: OnItemClickListener?){
        this.clickListener = clickListener
    }
}
