/*
 * Shows a movie's play sources as tabs labelled by route id, over pages that list each source's
 * episodes. routeId and selection hold the current pick. pages keeps each created page under its
 * route id, so showCurrentRoute can mark the picked episode on the current route's page and clear
 * it on the others. pick handles every choice, passes it on to the RouteView this one was copied
 * from, and then tells the listener.
 */
package com.mirinex.movies.view.route

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.mirinex.movies.data.movie.PlaySource
import com.mirinex.movies.databinding.LayoutRouteBinding
import com.mirinex.movies.fragment.selection.SelectionFragment
import route.RouteChangeListener

/**
 * The play sources of a movie: a tab per source (route) and a page of its episodes (selections).
 * Picking an episode of another route reports a route change, one of the current route a selection change.
 */
class RouteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val binding = LayoutRouteBinding.inflate(LayoutInflater.from(context), this)
    private var sources = emptyList<PlaySource>()
    private var routeId = 0
    private var selection = 0
    private var allowRepeatedSelection = false
    private var listener: RouteChangeListener? = null
    private var origin: RouteView? = null
    private val pages = mutableMapOf<Int, SelectionFragment>()

    init {
        orientation = VERTICAL
        binding.viewPager.adapter = object : FragmentStateAdapter(findActivity(context)) {
            override fun getItemCount() = sources.size
            // Ids come from the source's hashCode, so notifyDataSetChanged after new sources
            // replaces changed pages; containsItem must use the same id rule.
            override fun getItemId(position: Int) = sources[position].hashCode().toLong()
            override fun containsItem(itemId: Long) = sources.any { it.hashCode().toLong() == itemId }
            override fun createFragment(position: Int): Fragment {
                val source = sources[position]
                return SelectionFragment().also { page ->
                    page.setItems(source.data, if (source.routeId == routeId) selection else 0)
                    page.setListener { picked, _ -> pick(source.routeId, picked) }
                    pages[source.routeId] = page
                }
            }
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = sources[position].routeId.toString()
        }.attach()
    }

    fun setPlaySources(sources: List<PlaySource>) {
        this.sources = sources
        // Old pages are forgotten; new ones register again as they are created.
        pages.clear()
        binding.tabLayout.visibility = VISIBLE
        binding.viewPager.visibility = VISIBLE
        binding.viewPager.adapter?.notifyDataSetChanged()
    }

    fun getPlaySources() = sources

    fun setRouteId(routeId: Int) {
        this.routeId = routeId
        showCurrentRoute()
    }

    fun setSelection(selection: Int) {
        this.selection = selection
        showCurrentRoute()
    }

    /** Shows the current route's page, choosing its first episode when none of its episodes is chosen. */
    fun selectFirst() {
        // When the current selection is not among the route's episodes, the first episode's
        // selection number is taken; no listener is called.
        if (!isPlaying()) currentSource()?.data?.firstOrNull()?.let { selection = it.selection }
        showCurrentRoute()
    }

    /** Plays the episode after the current one, if there is one. */
    fun play() {
        val items = currentSource()?.data ?: return
        // When nothing is chosen, index is -1, so getOrNull(0) picks the first episode; with
        // selections 1, 2, 3 and 3 chosen, getOrNull(3) is null and nothing happens.
        val index = items.indexOfFirst { it.selection == selection }
        items.getOrNull(index + 1)?.let { pick(routeId, it.selection) }
    }

    /** Whether an episode of the current route is chosen. */
    fun isPlaying() = currentSource()?.data?.any { it.selection == selection } == true

    /** The number of episodes of the current route. */
    fun getSourcesCount() = currentSource()?.data?.size ?: 0

    /**
     * Returns an empty string when no episode of the route is chosen.
     */
    fun getSelectionName() = currentSource()?.data?.firstOrNull { it.selection == selection }?.name ?: ""

    fun showNoSource() {
        binding.tabLayout.visibility = GONE
        binding.viewPager.visibility = GONE
    }

    /** A copy showing the same sources; what is picked in it is picked here. */
    fun createCopy(activity: FragmentActivity) = RouteView(activity).also {
        it.origin = this
        it.setPlaySources(sources)
        // routeId is set directly so that setSelection runs showCurrentRoute only once.
        it.routeId = routeId
        it.setSelection(selection)
    }

    fun setAllowRepeatedSelection(allow: Boolean) {
        allowRepeatedSelection = allow
    }

    fun setRouteChangeListener(listener: RouteChangeListener?) {
        this.listener = listener
    }

    private fun pick(routeId: Int, selection: Int) {
        // A repeat of the current pick is ignored unless repeats are allowed.
        if (routeId == this.routeId && selection == this.selection && !allowRepeatedSelection) return
        // The route is compared before the fields are overwritten.
        val routeChanged = routeId != this.routeId
        this.routeId = routeId
        this.selection = selection
        showCurrentRoute()
        // The original applies the same pick and tells its own listener, unless it already holds
        // that pick and repeats are not allowed.
        origin?.pick(routeId, selection)
        // total is the number of episodes in the newly picked route.
        val total = getSourcesCount()
        if (routeChanged) listener?.onRouteChanged(routeId, total, selection)
        else listener?.onSelectionChanged(routeId, total, selection)
    }

    private fun currentSource() = sources.firstOrNull { it.routeId == routeId }

    private fun showCurrentRoute() {
        // Only pages already created are updated here; the others take the selection in
        // createFragment.
        pages.forEach { (route, page) -> if (route == routeId) page.setSelection(selection) else page.clearSelection() }
        val index = sources.indexOfFirst { it.routeId == routeId }
        // A route not among the sources leaves the current page in place.
        if (index >= 0) binding.viewPager.setCurrentItem(index, false)
    }

    private companion object {
        fun findActivity(context: Context): FragmentActivity {
            var current = context
            // A context chain with no FragmentActivity ends in a ClassCastException.
            while (current !is FragmentActivity) current = (current as ContextWrapper).baseContext
            return current
        }
    }
}
