/*
 * Shows paged movie items as a grid of cells with a cover, a title and a status. Items come from
 * the PagingDataAdapter through getItem, and DIFF_CALLBACK matches cells by id and compares
 * contents with equals. Holders keep only the binding; onBindViewHolder fills it, and
 * onCreateViewHolder attaches a click that passes the view and current position to
 * onItemClickListener when one is set.
 */
package com.mirinex.movies.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mirinex.movies.data.movie.BaseMovieItem
import com.mirinex.movies.databinding.ItemGridMoviesBinding
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import listener.OnItemClickListener
import com.mirinex.movies.R

class MovieGridPagingAdapter()
    : PagingDataAdapter<BaseMovieItem, MovieGridPagingAdapter.ViewHolder>(DIFF_CALLBACK) {
    /**
     * One options object is shared across all cells: images are sized to 270 by 380, then
     * centre-cropped before the rounded corners of radius 16 are applied, so the corners are cut
     * on the cropped shape.
     */
    val requestOptions = RequestOptions()
        .override(270, 380)
        .transform(CenterCrop(), RoundedCorners(16))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // A null item, such as a placeholder not yet loaded, skips binding and leaves the recycled
        // cell's earlier image and text.
        item?.let { movieItem ->
            holder.binding.run {
                // Glide is scoped to the ImageView, so the request follows that view and replaces
                // any earlier load into it when the cell is recycled.
                Glide.with(movieImg)
                    .load(movieItem.cover)
                    .placeholder(R.drawable.image_loading)
                    .apply(requestOptions)
                    .into(movieImg)

                movieName.text = movieItem.tvName
                movieStatus.text=movieItem.status
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemGridMoviesBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ViewHolder(binding).apply {
            itemView.setOnClickListener {
                // The listener is looked up at click time, so assigning onItemClickListener after
                // holders are created still works.
                onItemClickListener?.onItemClick(it, absoluteAdapterPosition)
            }
        }
    }

    var onItemClickListener: OnItemClickListener? = null


    class ViewHolder(val binding: ItemGridMoviesBinding)
        : RecyclerView.ViewHolder(binding.root)

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BaseMovieItem>() {
            override fun areItemsTheSame(
                oldItem: BaseMovieItem,
                newItem: BaseMovieItem
            ): Boolean {
                // Cells are matched by id, and areContentsTheSame then uses BaseMovieItem's equals
                // to decide whether a matched cell is rebound.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: BaseMovieItem,
                newItem: BaseMovieItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
