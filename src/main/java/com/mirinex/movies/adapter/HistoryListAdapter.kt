/*
 * Shows paged play-history entries in a RecyclerView, each row with a rounded cover, name, time
 * text, playback progress and a selection count. PagingDataAdapter supplies items through getItem,
 * and DIFF_CALLBACK matches rows by id and compares contents with equals to decide which rows need
 * redrawing. onCreateViewHolder inflates the row and attaches a click that forwards the view and
 * the holder's position to onItemClickListener. bind fills the row and returns early on a null
 * item.
 */
package com.mirinex.movies.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mirinex.movies.data.history.PlayHistory
import com.mirinex.movies.databinding.ItemListHistoryBinding
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import listener.OnItemClickListener
import com.mirinex.movies.R
import util.TimeFormat

class HistoryListAdapter :
    PagingDataAdapter<PlayHistory, HistoryListAdapter.HistoryViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class HistoryViewHolder(binding: ItemListHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val coverView: ImageView = binding.historyImg
        val nameView: MaterialTextView = binding.historyName
        val timeView: TextView = binding.historyTime
        val currentView: TextView = binding.historyStartPro
        val durationView: TextView = binding.historyEndPro
        val progressIndicator: LinearProgressIndicator = binding.historyPro
        val progressGroup: Group = binding.progressGroup
        val selectionView: TextView = binding.totalSelection

        /**
         * Glide options shared by every bind of this holder: the image is resized to 300 by 500
         * and its corners are rounded with radius 16.
         */
        val requestOptions =
            RequestOptions.bitmapTransform(RoundedCorners(16))
                .override(300, 500)

        fun bind(item: PlayHistory?) {
            // Paging can hand back null for entries not yet loaded; the row then keeps whatever a
            // previous bind set.
            if (item == null) return
            nameView.text = item.name
            timeView.text = item.timeStr
            // At 100 or more the progress group is hidden but keeps its layout space (INVISIBLE,
            // not GONE); for example, progress 100 hides it while progress 40 shows the bar at 40.
            progressGroup.visibility =
                if (item.progress >= 100) View.INVISIBLE else View.VISIBLE
            if (item.progress >= 100) {
                currentView.text = itemView.context.getString(R.string.play_complete)
            } else {
                currentView.text = TimeFormat.format(item.current)
                durationView.text = TimeFormat.format(item.duration)
                progressIndicator.progress = item.progress
            }
            // The string resource is used as a format pattern filled with totalSelection.
            selectionView.text = itemView.context.getString(R.string.total_selection)
                .format(item.totalSelection)
            Glide.with(coverView.context)
                .load(item.cover)
                .placeholder(R.drawable.image_loading)
                .apply(requestOptions)
                .into(coverView)
        }
    }

    var onItemClickListener: OnItemClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val binding = ItemListHistoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return HistoryViewHolder(binding).apply {
            itemView.setOnClickListener {
                // The position is read when the click happens, so it reflects moves since
                // creation, and it can be RecyclerView.NO_POSITION while the holder is being
                // removed.
                onItemClickListener?.onItemClick(it, absoluteAdapterPosition)
            }
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PlayHistory>() {
            override fun areItemsTheSame(
                oldItem: PlayHistory,
                newItem: PlayHistory
            ): Boolean {
                // Identity is the id alone, so an entry whose progress changes counts as the same
                // row and is only rebound, not moved.
                return oldItem.id == newItem.id
            }

            // Content equality relies on PlayHistory's equals, and the annotation silences the
            // lint warning about that comparison.
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(
                oldItem: PlayHistory,
                newItem: PlayHistory
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
