/*
 * Shows paged play history and, on a tap, reopens a movie at its saved route and selection. The
 * list reloads every time the fragment resumes.
 */
package com.mirinex.movies.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.mirinex.movies.activity.VideoActivity
import com.mirinex.movies.adapter.HistoryListAdapter
import com.mirinex.movies.base.BaseFragment
import com.mirinex.movies.data.movie.PlayParam
import com.mirinex.movies.databinding.FragmentHistoryBinding
import com.mirinex.movies.viewmodel.HistoryViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listener.OnItemClickListener

class HistoryFragment : BaseFragment() {
    /**
     * Valid only between onCreateView and onDestroyView; it is nulled there so the fragment keeps
     * no destroyed view tree.
     */
    private var binding: FragmentHistoryBinding? = null
    private val viewModel: HistoryViewModel by viewModels()
    /**
     * Lives as long as the fragment, so it survives view recreation and is reattached in
     * onViewCreated.
     */
    private val adapter = HistoryListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHistoryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.historyRecyclerView.adapter = adapter
        adapter.onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // peek reads an item without triggering a page load, and a tap on a null
                // placeholder is ignored.
                val item = adapter.peek(position) ?: return
                // A missing route or selection falls back to 0.
                VideoActivity.play(PlayParam(item.movieId, item.detailId, item.routeId ?: 0, item.selection ?: 0))
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an unfinished submit when a newer PagingData arrives.
            viewModel.history.collectLatest { adapter.submitData(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // The refresh picks up plays that were recorded while the fragment was paused.
        adapter.refresh()
    }
}
