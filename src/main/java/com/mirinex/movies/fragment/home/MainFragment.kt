/*
 * Shows a home screen made of an auto-advancing looping banner, card rows and rank rows, all fed
 * by a MainViewModel shared with the parent fragment. onViewCreated collects two flows. Each
 * mainDataFlow result either refills the three backing lists in place and notifies their adapters,
 * or shows an error text and a route dialog. Each elapsedFlow value moves the banner to that page
 * unless the user is dragging or the fragment is stopped. Refresh requests and item taps go back
 * through the view model, and playback starts via VideoActivity.play.
 */
package com.mirinex.movies.fragment.home

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.mirinex.movies.activity.VideoActivity
import com.mirinex.movies.adapter.CardAdapter
import com.mirinex.movies.adapter.RankAdapter
import com.mirinex.movies.base.BaseFragment
import com.mirinex.movies.data.home.BannerItem
import com.mirinex.movies.data.home.MainData
import com.mirinex.movies.data.home.MoviesCard
import com.mirinex.movies.data.home.RankItem
import com.mirinex.movies.data.movie.PlayParam
import com.mirinex.movies.databinding.FragmentMainBinding
import com.mirinex.movies.dialog.RouteDialog
import com.mirinex.movies.viewmodel.MainViewModel
import kotlinx.coroutines.launch
import com.mirinex.movies.ByteTextDecoder
import com.mirinex.movies.R
import listener.OnNestedItemClickListener
import listener.OnItemClickListener
import util.showToast

class MainFragment : BaseFragment() {
    private var _binding: FragmentMainBinding? = null

    /**
     * The view model is scoped to the parent fragment through requireParentFragment, so this
     * fragment must be hosted inside another fragment and shares that fragment's instance.
     */
    private val viewModel:MainViewModel by viewModels({requireParentFragment()})

    /**
     * The adapters hold these lists by reference and read them directly, so updates clear and
     * refill them in place and then notify.
     */
    private val bannerList = arrayListOf<BannerItem>()
    private val tvList = arrayListOf<MoviesCard>()
    private val rankList = arrayListOf<RankItem>()

    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * True while the fragment is stopped or the user is dragging the banner; while set,
     * elapsedFlow values do not move the pager.
     */
    private var isStopped = false

    private lateinit var bannerAdapter: BannerAdapter

    private val cardAdapter = CardAdapter(tvList)
    private val rankAdapter = RankAdapter(rankList)

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View{
        _binding = FragmentMainBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        bannerList.clear()
    }

    override fun onResume() {
        super.onResume()
        isStopped = false
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here rather than at field init because it needs childFragmentManager and the view
        // lifecycle, which exist only once the view is created.
        bannerAdapter = BannerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, bannerList)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.mainDataFlow.collect {
                // Null emissions are skipped, so nothing changes until a result arrives.
                it?.let { result->
                    binding.refreshLayout.isRefreshing = false
                    binding.loading.visibility = View.INVISIBLE
                    binding.errorText.visibility = View.INVISIBLE
                    if(result.isSuccess){
                        val mainData = result.getOrThrow()
                        bannerList.clear()
                        bannerList.addAll(mainData.bannerList)
                        updatePager()
                        applyData(mainData)
                    }
                    // Runs only for a failed result: it logs the message, shows it in the error
                    // text and opens the route dialog.
                    result.exceptionOrNull()?.run {
                        Log.e(TAG, this.message.toString())
                        showError(this.message)
                        showRouteDialog()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.elapsedFlow.collect {
                // Skips an empty pager, whose item count is 0, and avoids pulling the page away
                // from a user who is dragging.
                if(bannerList.isNotEmpty() && !isStopped){
                    binding.banner.currentItem = it
                }
            }
        }

        binding.refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }


        binding.errorText.setOnClickListener {
            it.visibility = View.INVISIBLE
            binding.loading.visibility = View.VISIBLE
            viewModel.refresh()
        }

        // Keeps up to 6 banner pages on each side of the current one alive.
        binding.banner.offscreenPageLimit = 6
        binding.banner.adapter = bannerAdapter
        binding.cardRecyclerView.adapter = cardAdapter
        binding.rankRecyclerView.adapter = rankAdapter
        binding.banner.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
            // Idle and settling both resume auto-advance; only an active drag pauses it.
            override fun onPageScrollStateChanged(state: Int) {
                when(state){
                    ViewPager2.SCROLL_STATE_DRAGGING ->{
                        isStopped = true
                    }
                    else ->{
                        isStopped = false
                    }
                }
            }
        })


        bannerAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                // The adapter has already reduced the position modulo the list size, so it indexes
                // bannerList directly.
                val bannerItem = bannerList[position]
                // The movie id comes from the loaded main data, so taps before any data has loaded
                // do nothing.
                viewModel.getMainData()?.let {
                    VideoActivity.play(PlayParam(it.movieId,bannerItem.id,bannerItem.routeId))
                }
            }

        })

        cardAdapter.setItemClickListener(object :OnNestedItemClickListener{
            override fun onNestedItemClick(parentView: View, itemView: View, parentPosition: Int, childPosition: Int) {
                // Both indices come from the nested adapter: parentPosition picks the card, and
                // childPosition picks the entry within it.
                viewModel.getMovieId()?.let {
                    val cardItem = tvList[parentPosition]
                    val baseItem = cardItem.list[childPosition]
                    VideoActivity.play(PlayParam(it,baseItem.id,baseItem.routeId))
                }
            }
        })

        rankAdapter.setClickListener(object :OnNestedItemClickListener{
            override fun onNestedItemClick(parentView: View, itemView: View, parentPosition: Int, childPosition: Int) {
                viewModel.getMovieId()?.let {
                    val rankCard = rankList[parentPosition]
                    val listItem = rankCard.rankListItems[childPosition]
                    VideoActivity.play(PlayParam(it,listItem.id,listItem.routeId))
                }
            }

        })

    }

    /**
     * 设置错误内容
     */
    private fun showError(message: String?) {
        binding.errorText.visibility = View.VISIBLE
        val format = getString(R.string.error_text)
        // The string resource acts as a format pattern, and the message fills its placeholder; a
        // null message is formatted as is.
        val errorText = String.format(format, message)
        binding.errorText.text = errorText
    }

    /**
     * 更新顶部banner
     */
    private fun updatePager(){
        val bannerPager = binding.banner
        bannerAdapter.notifyDataSetChanged()
        // Jumps to the page given by the shared elapsed counter. For example, elapsedSec 7 with 3
        // banners shows page 7, which maps to banner 7 % 3 = 1.
        bannerPager.setCurrentItem(viewModel.elapsedSec)
    }

    private fun applyData(mainData: MainData){
        tvList.clear()
        tvList.addAll(mainData.tvList)

        rankList.clear()
        rankList.addAll(mainData.rankList)

        cardAdapter.notifyDataSetChanged()
        rankAdapter.notifyDataSetChanged()

    }

    private fun showRouteDialog(){
        val appCompatActivity = requireActivity() as AppCompatActivity
        // The dialog callback shows a toast, hides the error text, shows loading and refreshes,
        // the same as tapping the error text.
        RouteDialog(appCompatActivity){
            showToast(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
            binding.errorText.visibility = View.INVISIBLE
            binding.loading.visibility = View.VISIBLE
            viewModel.refresh()
        }
    }


    /**
     * Repeats the banner list across many pages: page p shows item p % size. The item count is 0
     * when the list is empty, which keeps the modulo from ever dividing by zero.
     */
    class BannerAdapter (fragmentManager:FragmentManager, lifecycle: Lifecycle, private val items:MutableList<BannerItem>)
        :FragmentStateAdapter(fragmentManager,lifecycle){

        private var listener: OnItemClickListener? = null

        override fun createFragment(position: Int): Fragment {
            val bannerFragment = BannerFragment()
            // For example, with 3 items page 4 receives items[1]. The chosen item is passed in the
            // fragment's arguments.
            bannerFragment.arguments = bundleOf(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()) to items[position % items.size])

            // The listener captures the raw page position, and onBannerClick reduces it modulo the
            // size before reporting it.
            bannerFragment.onClickListener = View.OnClickListener { v->
                onBannerClick(position,v)
            }
            return bannerFragment

        }

        private fun onBannerClick(position: Int, v: View) {
            listener?.onItemClick(v,position % items.size)
        }

        // Large page count so the banner can keep scrolling in a loop
        override fun getItemCount(): Int = if(items.isEmpty()) 0 else 10000

        /**
         * Only one listener is kept; a later call replaces the earlier one.
         */
        fun setOnItemClickListener(listener: OnItemClickListener){
            this.listener = listener
        }
    }

    companion object {
        /**
         * Log tag used on the error path.
         */
        val TAG = MainFragment::class.java.simpleName
    }

}
