/*
 * Hosts a tab-driven pager of child screens and a search overlay whose state comes from
 * HomeViewModel. Typing, focus, the IME search action, Enter or Search keys and picks from the
 * suggestion list all call viewModel.updateState with either a SearchUiSuggest or a
 * SearchUiResult. The suggestFlow collector turns that state back into the UI: it chooses which
 * panel is visible, mirrors the text into the search bar and hands results to the embedded
 * SearchFragment. onViewCreated must fill fragmentClasses before the pager adapter is built, and
 * every binding access must fall between onCreateView and onDestroyView.
 */
package com.mirinex.movies.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.mirinex.movies.adapter.SearchSuggestAdapter
import com.mirinex.movies.base.BaseFragment
import com.mirinex.movies.data.search.SearchUiResult
import com.mirinex.movies.data.search.SearchUiSuggest
import com.mirinex.movies.databinding.FragmentHomeBinding
import com.mirinex.movies.dialog.RouteDialog
import com.mirinex.movies.fragment.home.ClassifyFragment
import com.mirinex.movies.fragment.home.MainFragment
import com.mirinex.movies.fragment.search.SearchFragment
import com.mirinex.movies.viewmodel.HomeViewModel
import com.google.android.material.tabs.TabLayoutMediator
import com.mirinex.movies.ByteTextDecoder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listener.OnItemClickListener

class HomeFragment : BaseFragment() {
    /**
     * Page classes read by PagerAdapter by index, so their order is the tab order.
     */
    private val fragmentClasses = mutableListOf<Class<out Fragment>>()
    private val tabTitles = arrayOf<String>()
    /**
     * Nulled in onDestroyView so the fragment does not keep the old view tree alive.
     */
    private var binding: FragmentHomeBinding? = null
    private val viewModel: HomeViewModel by viewModels()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here on requireBinding throws, which is why both collectors use
        // viewLifecycleOwner's scope and stop with the view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupFragments must run before setupViewPager, because the adapter is built from
        // fragmentClasses.
        setupFragments()
        setupViewPager()
        setupSearch()
        val searchResult = requireBinding.searchResult
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.suggestFlow.collect {
                // Exactly one of the two panels shows for a suggestion or a result; for any other
                // state type both are hidden.
                requireBinding.searchSuggest.isInvisible = it !is SearchUiSuggest
                searchResult.isInvisible = it !is SearchUiResult
                requireBinding.mainSearchBar.setText(it.name)
                if (it is SearchUiResult) {
                    // getFragment fetches the SearchFragment hosted in the searchResult container,
                    // so the result query runs there.
                    searchResult.getFragment<SearchFragment>().search(it.name)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.historyList.collectLatest {
                searchSuggestAdapter.submitList(it)
            }
        }
    }

    private fun setupSearch() {
        val searchView = requireBinding.mainSearchView.editText
        searchView.doAfterTextChanged {
            // The focus check means text set in code while the field is unfocused does not turn a
            // result back into a suggestion.
            if (searchView.hasFocus()) {
                val value = it.toString().trim()
                viewModel.updateState(SearchUiSuggest(value))
            }
        }
        searchView.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    v.clearFocus()
                    inputMethodManager?.hideSoftInputFromWindow(
                        v.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                    val value = v.text.toString().trim()
                    // A blank query still clears focus and hides the keyboard, but sets no state.
                    if (value.isBlank()) return@setOnEditorActionListener false
                    viewModel.updateState(SearchUiResult(value))
                }
            }
            // Returning false leaves the action unconsumed, so default IME handling still runs.
            false
        }
        searchView.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                val value = (view as EditText).text.toString().trim()
                viewModel.updateState(SearchUiSuggest(value))
            }
        }
        searchView.setOnKeyListener { view, _, keyEvent ->
            when {
                // This handles hardware Search and Enter keys the same way as the IME search
                // action above.
                keyEvent.keyCode == KeyEvent.KEYCODE_SEARCH
                        || keyEvent.keyCode == KeyEvent.KEYCODE_ENTER -> {
                    view.clearFocus()
                    inputMethodManager?.hideSoftInputFromWindow(
                        view.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                    val value = (view as EditText).text.toString().trim()
                    if (value.isBlank()) return@setOnKeyListener false
                    viewModel.updateState(SearchUiResult(value))
                }
            }
            false
        }
        searchSuggestAdapter.clickListener = object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The name comes from the adapter's current list, so position must index the list
                // that was last submitted.
                val value = searchSuggestAdapter.currentList[position].name
                requireBinding.mainSearchBar.setText(value)
                requireBinding.mainSearchView.setText(value)
                viewModel.updateState(SearchUiResult(value))
            }

        }
        // Tied to viewLifecycleOwner, so the callback goes away with the view; back closes the
        // search view first and only finishes the activity when it is not showing.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    when (requireBinding.mainSearchView.isShowing) {
                        true -> requireBinding.mainSearchView.hide()
                        false -> requireActivity().finish()
                    }
                }
            }
        )
        requireBinding.mainSearchBar.setNavigationOnClickListener {
            // Builds a RouteDialog with the host activity, so the activity must be an
            // AppCompatActivity or the cast throws.
            RouteDialog(requireActivity() as AppCompatActivity)
        }
    }

    private fun setupFragments() {
        fragmentClasses.clear()
        fragmentClasses.add(MainFragment::class.java)
        // With tabTitles empty, the bound is 0 until -1, so this adds nothing and MainFragment is
        // the only page.
        for (i in 0 until tabTitles.size - 1) {
            fragmentClasses.add(ClassifyFragment::class.java)
        }
    }

    private fun setupViewPager() {
        requireBinding.homeViewPager.apply {
            // Swiping is off, so pages change only through the tab layout.
            isUserInputEnabled = false
            offscreenPageLimit = 5
            adapter = PagerAdapter(childFragmentManager, lifecycle, fragmentClasses)
            val layoutMediator = TabLayoutMediator(
                requireBinding.homeTabLayout,
                requireBinding.homeViewPager,
                false,
                false
            ) { tab, position -> tab.text = tabTitles.getOrNull(position) }
            layoutMediator.attach()
            // The suggestion list gets its adapter here, before the history collector submits
            // lists to it.
            requireBinding.searchSuggest.adapter = searchSuggestAdapter
        }
    }

    class PagerAdapter(
        fm: androidx.fragment.app.FragmentManager,
        lifecycle: Lifecycle,
        private val classes: List<Class<*>>
    ) : androidx.viewpager2.adapter.FragmentStateAdapter(fm, lifecycle) {
        override fun getItemCount() = classes.size
        /**
         * getConstructor needs a public no-argument constructor; otherwise it throws
         * NoSuchMethodException.
         */
        override fun createFragment(position: Int): Fragment {
            // Each page is created reflectively and receives its position as an argument
            return (classes[position].getConstructor().newInstance() as Fragment).apply {
                // The bundle key comes from ByteTextDecoder.decode and maps to the page index.
                arguments = bundleOf(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()) to position)
            }
        }
    }

    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val requireBinding get() = binding!!
    private val inputMethodManager by lazy {
        // Resolved once on first use and then cached, so the fragment must already be attached at
        // that point.
        requireContext().getSystemService(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf())) as InputMethodManager?
    }
    private val searchSuggestAdapter by lazy {
        // Lazily created, one per fragment instance, so the same adapter is reused when the view
        // is recreated.
        SearchSuggestAdapter()
    }
}
