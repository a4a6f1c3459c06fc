/*
 * Bottom-sheet fragment that shows one movie's description, name, stars, director and cover.
 * newInstance stores the MovieItem as a parcelable argument. onCreateView inflates the binding and
 * keeps it. onViewCreated reads the item back under a decoded key and fills the views, and Glide
 * loads the cover.
 */
package com.mirinex.movies.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.mirinex.movies.data.movie.MovieItem
import com.mirinex.movies.databinding.DialogVideoDetailBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mirinex.movies.ByteTextDecoder

class VideoDetailDialog : BottomSheetDialogFragment() {

    /**
     * Null until onCreateView runs; requireBinding throws if it is called earlier.
     */
    private var binding: DialogVideoDetailBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogVideoDetailBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, an empty bundle is read, which yields no item and leaves the views
        // unfilled.
        BundleCompat.getParcelable(
            arguments ?: bundleOf(),
            ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()),
            MovieItem::class.java,
        )?.let { item ->
            requireBinding().run {
                movieDesc.text = item.detail
                movieInfo.run {
                    movieName.text = item.tvName
                    movieStar.text = item.star
                    movieDirector.text = item.director
                    // Glide is given the fragment, so the load follows the fragment's lifecycle.
                    Glide.with(this@VideoDetailDialog)
                        .load(item.cover)
                        .into(movieCover)
                }
            }
        }
    }

    private fun requireBinding(): DialogVideoDetailBinding = binding!!

    companion object {

        fun newInstance(item: MovieItem): VideoDetailDialog {
            return VideoDetailDialog().apply {
                arguments = Bundle().also {
                    // This key has to match the one read in onViewCreated, or no item is found.
                    it.putParcelable(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), item)
                }
            }
        }
    }
}
