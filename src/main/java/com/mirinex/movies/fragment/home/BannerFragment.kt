/*
 * Shows one banner: reads a BannerItem from the fragment arguments, fills the title and
 * description, and loads the cover into the inflated view with Glide. The root view is wired to
 * onClickListener, so the listener must be set before onViewCreated runs, because later
 * assignments are not copied to the view.
 */
package com.mirinex.movies.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.mirinex.movies.R
import com.mirinex.movies.data.home.BannerItem
import com.mirinex.movies.databinding.ItemListBannerBinding

import com.bumptech.glide.request.RequestOptions

import com.mirinex.movies.ByteTextDecoder

import util.DimenUtils

class BannerFragment : Fragment() {

    /**
     * Every cover is resized to DimenUtils.defaultWidth() by DimenUtils.dp(200) before it is
     * shown.
     */
    private val requestOptions = RequestOptions().override(
        DimenUtils.defaultWidth(),
        DimenUtils.dp(200)
    )

    private var _binding: ItemListBannerBinding? = null

    /**
     * Throws if used before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    var onClickListener: View.OnClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ItemListBannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments lack the item, the method returns early, leaving the view unfilled and
        // without a click listener.
        val item = BundleCompat.getParcelable(
            requireArguments(),
            ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()),
            BannerItem::class.java
        ) ?: return
        binding.bannerTitle.text = item.name
        binding.bannerContent.text = item.desc
        Glide.with(this)
            .load(item.cover)
            .placeholder(R.drawable.image_loading)
            .apply(requestOptions)
            .into(binding.bannerImg)
        binding.root.setOnClickListener(onClickListener)
    }
}
