/*
 * Shows paged search results for one movie source, with the sources as radio buttons whose ids are
 * the movie ids. search builds a SearchParam from the keyword and the checked button and passes it
 * to the view model. Switching buttons changes the param's movieId in place and refreshes the
 * adapter. Three coroutines tied to the view lifecycle rebuild the buttons, feed pages into the
 * adapter and mirror load states, and tapping an item plays it with the current movieId.
 */
package com.mirinex.movies.fragment.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import com.mirinex.movies.activity.VideoActivity
import com.mirinex.movies.adapter.MovieListAdapter
import com.mirinex.movies.base.BaseFragment
import com.mirinex.movies.data.movie.PlayParam
import com.mirinex.movies.data.search.SearchParam
import com.mirinex.movies.databinding.FragmentSearchBinding
import com.mirinex.movies.viewmodel.SearchViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listener.OnItemClickListener
import util.showToast

/** Search results of one source, with the sources as radio buttons. */
class SearchFragment : BaseFragment() {
    private var binding: FragmentSearchBinding? = null
    private val viewModel: SearchViewModel by viewModels()
    private val adapter = MovieListAdapter()
    private var param = SearchParam()

    fun search(keyword: String) {
        // checkedRadioButtonId is -1 when nothing is checked, and binding is null when there is no
        // view; in either case the previous movieId is kept.
        param = SearchParam(keyword, binding?.movieRadioGroup?.checkedRadioButtonId?.takeIf { it > 0 } ?: param.movieId)
        viewModel.search(param)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps no views alive after the view is gone.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The coroutines below capture this binding; they run in the view lifecycle scope, so they
        // are cancelled when the view is destroyed.
        val binding = binding!!
        binding.resultRecyclerview.adapter = adapter
        adapter.setClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // peek reads a loaded item without triggering a page load, and returns null for a
                // position that is not loaded.
                val item = adapter.peek(position) ?: return
                VideoActivity.play(PlayParam(param.movieId, item.id, item.routeId))
            }
        })
        binding.root.setOnRefreshListener { adapter.refresh() }
        // The early return for the id already in param stops a re-check of the current source,
        // such as a rebuilt button added already checked, from refreshing again.
        binding.movieRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == param.movieId) return@setOnCheckedChangeListener
            param.movieId = checkedId
            viewModel.updateMovieId(checkedId)
            adapter.refresh()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getMovieListFlow().collect { movies ->
                binding.movieRadioGroup.removeAllViews()
                movies.forEach { movie ->
                    binding.movieRadioGroup.addView(RadioButton(requireContext()).apply {
                        id = movie.id
                        text = movie.name
                        // Checking the button of the current movieId keeps the choice across
                        // rebuilds.
                        isChecked = movie.id == param.movieId
                    })
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a pending submitData when a new PagingData arrives, because
            // submitData suspends while its generation is active.
            viewModel.pagedMovies.collectLatest { adapter.submitData(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.collect { state ->
                val refresh = state.refresh
                binding.topProgressBar.visibility = if (refresh is LoadState.Loading) View.VISIBLE else View.GONE
                binding.bottomProgressBar.visibility = if (state.append is LoadState.Loading) View.VISIBLE else View.GONE
                // The swipe spinner stops once the refresh has finished, whether it loaded or
                // failed; for the toast, a refresh error takes precedence over an append error.
                if (refresh !is LoadState.Loading) binding.root.isRefreshing = false
                (refresh as? LoadState.Error ?: state.append as? LoadState.Error)?.let { showToast(it.error.message) }
            }
        }
    }
}
