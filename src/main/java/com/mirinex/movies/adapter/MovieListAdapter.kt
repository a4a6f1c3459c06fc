/*
 * Shows paged movie rows through Paging's PagingDataAdapter, which compares old and new pages with
 * DIFF_CALLBACK to decide which rows to move or rebind. Each row holder sets the title, status,
 * category, star and director text, and loads the cover with Glide into a rounded, resized image.
 * Clicks go to the OnItemClickListener with the row's absolute position. The listener is handed to
 * each holder when the holder is created, so setClickListener has to run before the list builds
 * its rows.
 */
package com.mirinex.movies.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.mirinex.movies.data.movie.BaseMovieItem
import com.mirinex.movies.databinding.ItemListMovieBinding
import com.mirinex.movies.R
import listener.OnItemClickListener

class MovieListAdapter : PagingDataAdapter<BaseMovieItem, MovieListAdapter.MovieRecyclerViewHolder>(DIFF_CALLBACK) {

    companion object{
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BaseMovieItem>(){
            override fun areItemsTheSame(
                oldItem: BaseMovieItem,
                newItem: BaseMovieItem
            ): Boolean {
                // Items count as the same row when they are equal or share an id, so an item with
                // id 7 whose star value changed keeps its row and is only rebound.
                return oldItem == newItem || oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: BaseMovieItem,
                newItem: BaseMovieItem
            ): Boolean {
                // Relies on BaseMovieItem's equals, so any differing field makes the row rebind.
                return oldItem == newItem
            }
        }
    }

    /**
     * Read only in onCreateViewHolder, so holders that already exist keep the listener they were
     * given.
     */
    private var clickListener : OnItemClickListener? = null

    override fun onBindViewHolder(holder: MovieRecyclerViewHolder, position: Int) {
        // Expects a loaded item at every bound position; a null from getItem throws here.
        holder.bind(getItem(position)!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieRecyclerViewHolder {
        return MovieRecyclerViewHolder(
            ItemListMovieBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            clickListener
        )
    }

    fun setClickListener(clickListener: OnItemClickListener?){
        this.clickListener = clickListener
    }

    class MovieRecyclerViewHolder(binding: ItemListMovieBinding,
                                  listener: OnItemClickListener?) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The position is read when the click happens, so it stays right after rows are
            // inserted or moved.
            itemView.setOnClickListener{
                listener?.onItemClick(it,absoluteAdapterPosition)
            }
        }

        private val titleView = binding.movieName
        private val posterView = binding.movieCover
        private val starView = binding.movieStar
        private val directorView = binding.movieDirector
        private val statusView = binding.status
        private val cateView = binding.cate

        /**
         * Each holder builds its own options: corners rounded by 16 pixels and the image loaded at
         * 100 by 225.
         */
        private val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(16)).override(100, 225)

        fun bind(movie : BaseMovieItem){
            titleView.text = movie.tvName
            Glide.with(posterView.context).load(movie.cover).placeholder(R.drawable.image_loading).apply(requestOptions)
                .into(posterView)
            statusView.text = movie.status
            cateView.text = movie.cate
            // Fills the string resource's format pattern with the value, so the label wording
            // comes from resources.
            starView.text = String.format(starView.context.getString(R.string.star), movie.star)
            directorView.text = String.format(directorView.context.getString(R.string.director), movie.director)
        }
    }
}
