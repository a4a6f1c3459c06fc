/*
 * Category page of the home screen. A ViewModel built from an int fragment argument supplies the
 * paged movies and a query param. The load state drives the spinners and error toasts, and after
 * each finished refresh it hands the param's filter list to FilterAdapter. Each filter row nests a
 * ValueAdapter; tapping a value stores it in the param's filter map and refreshes paging, so the
 * next load uses it.
 */
package com.mirinex.movies.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.mirinex.movies.ByteTextDecoder
import com.mirinex.movies.activity.VideoActivity
import com.mirinex.movies.adapter.MovieGridPagingAdapter
import com.mirinex.movies.base.BaseFragment
import com.mirinex.movies.data.home.CategoryData
import com.mirinex.movies.data.movie.PlayParam
import com.mirinex.movies.databinding.FragmentClassifyBinding
import com.mirinex.movies.databinding.ItemFilterBinding
import com.mirinex.movies.databinding.ItemListFilterBinding
import com.mirinex.movies.viewmodel.ClassifyViewModel
import com.mirinex.movies.viewmodel.ClassifyViewModelFactory
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listener.OnItemClickListener
import util.showToast

/** One category of the home page: its filters and a paged grid of its movies. */
class ClassifyFragment : BaseFragment() {
    private var binding: FragmentClassifyBinding? = null
    /**
     * requireArguments throws if the fragment has no arguments, and getInt yields 0 when the key
     * is absent.
     */
    private val viewModel: ClassifyViewModel by viewModels {
        // HomeFragment passes the page position under the same key
        ClassifyViewModelFactory(requireArguments().getInt(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf())))
    }
    /**
     * Both adapters belong to the fragment, so they outlive a destroyed view and are reattached in
     * onViewCreated.
     */
    private val movieAdapter = MovieGridPagingAdapter()
    private val filterAdapter = FilterAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentClassifyBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.filterRecyclerView.adapter = filterAdapter
        binding.movieRecyclerView.adapter = movieAdapter
        movieAdapter.onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val item = movieAdapter.peek(position) ?: return
                // Taps are ignored on null placeholders and until the ViewModel has a current
                // movie id.
                val movieId = viewModel.currentMovieId ?: return
                VideoActivity.play(PlayParam(movieId, item.id, item.routeId))
            }
        }
        // Swipe-to-refresh reloads paging from its first key; the load state collector below stops
        // the spinner.
        binding.refreshLayout.setOnRefreshListener { movieAdapter.refresh() }
        binding.btnBackTop.setOnClickListener { binding.movieRecyclerView.scrollToPosition(0) }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.filteredItems.collectLatest { movieAdapter.submitData(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            movieAdapter.loadStateFlow.collect { state ->
                val refresh = state.refresh
                // Reads the field rather than the local val, so these updates stop once
                // onDestroyView has nulled it.
                this@ClassifyFragment.binding?.run {
                    loading.visibility = if (refresh is LoadState.Loading) View.VISIBLE else View.INVISIBLE
                    // Ends a swipe refresh after an error as well as after a success.
                    if (refresh !is LoadState.Loading) refreshLayout.isRefreshing = false
                }
                // After a finished refresh, filters come from the param, and submit skips the
                // rebind when the list is unchanged.
                if (refresh is LoadState.NotLoading) filterAdapter.submit(viewModel.currentQueryParam.filterList)
                if (refresh is LoadState.Error) showToast(refresh.error.message)
            }
        }
    }

    private fun choose(filter: CategoryData.Filter, value: String) {
        // Stores the choice under the filter's key, replacing any earlier value for that key.
        viewModel.currentQueryParam.filters[filter.key] = value
        // Rebinds every filter row so each ValueAdapter recomputes which value is selected.
        filterAdapter.notifyDataSetChanged()
        movieAdapter.refresh()
    }

    private inner class FilterAdapter : RecyclerView.Adapter<FilterAdapter.ViewHolder>() {
        private var filters = emptyList<CategoryData.Filter>()

        fun submit(filters: List<CategoryData.Filter>) {
            // Lists are compared by content because Filter is a data class; equal lists skip the
            // full rebind, which would recreate every row's ValueAdapter.
            if (filters == this.filters) return
            this.filters = filters
            notifyDataSetChanged()
        }

        inner class ViewHolder(val binding: ItemFilterBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(ItemFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = filters.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val filter = filters[position]
            holder.binding.filterName.text = filter.name
            // A new adapter on each bind, so the selection is read fresh from the query param.
            holder.binding.filterList.adapter = ValueAdapter(filter)
        }
    }

    private inner class ValueAdapter(private val filter: CategoryData.Filter) :
        RecyclerView.Adapter<ValueAdapter.ViewHolder>() {

        inner class ViewHolder(val binding: ItemListFilterBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(ItemListFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = filter.values.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val value = filter.values[position]
            // With no stored choice the first value counts as chosen: values All, Action, Drama
            // mark All. values has an element here, because a row is bound only when getItemCount
            // is positive.
            val chosen = viewModel.currentQueryParam.filters[filter.key] ?: filter.values.first()
            holder.binding.root.text = value
            holder.binding.root.isSelected = value == chosen
            holder.binding.root.setOnClickListener { choose(filter, value) }
        }
    }
}
