package com.mirinex.movies.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mirinex.movies.data.movie.BaseMovieItem
import com.mirinex.movies.databinding.ItemGridMoviesBinding
import com.bumptech.glide.request.RequestOptions as ImageOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform
import listener.OnItemClickListener
import com.mirinex.movies.R.drawable as DrawableIds

class MovieGridPagingAdapter()
    : PagingDataAdapter<BaseMovieItem, MovieGridPagingAdapter.ViewHolder>(DIFF_CALLBACK) {
    val requestOptions = (ImageOptions()
        .override(270, 380) as ImageOptions)
        .transform(CenterCropTransform(), RoundedCornersTransform(16)) as ImageOptions

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        item?.let { movieItem ->
            holder.binding.run {
                Glide.with(movieImg)
                    .load(movieItem.cover)
                    .placeholder(DrawableIds.image_loading)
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
