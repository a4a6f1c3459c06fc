/*
 * Exercises search from the main screen and from the video screen. openSearch starts the API,
 * waits for the home, opens the search bar and focuses its edit text; submit fires the IME search
 * action; names reads movie names from the children laid out in a list. The tests cover
 * suggestions while typing and the chosen term listed again after refocus, paged results per
 * source with its radio buttons, the end of paging, a failing search reported in a toast, and the
 * video screen's search dialog.
 */
package com.mirinex.movies

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.search.SearchView
import com.mirinex.movies.activity.MainActivity
import com.mirinex.movies.activity.VideoActivity
import com.mirinex.movies.data.movie.PlayParam
import com.mirinex.movies.dialog.SearchDialog
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @After
    fun tearDown() = TestApi.stop()

    private lateinit var activity: MainActivity
    /**
     * These getters resolve against the activity that openSearch last set, so they must not be
     * read before it runs.
     */
    private val edit: EditText get() = activity.findViewById<SearchView>(R.id.main_search_view).editText
    private val suggest: RecyclerView get() = activity.findViewById(R.id.search_suggest)
    private val results: RecyclerView get() = activity.findViewById(R.id.result_recyclerview)

    private fun openSearch() {
        TestApi.start()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.findViewById<RecyclerView>(R.id.card_recycler_view).adapter!!.itemCount > 0 }
        activity.findViewById<View>(R.id.main_search_bar).performClick()
        edit.requestFocus()
    }

    private fun submit(keyword: String) {
        edit.setText(keyword)
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /**
     * Only attached children are read, so names reflects the laid-out rows, not every adapter
     * item.
     */
    private fun names(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.movie_name).text.toString()
    }

    @Test
    fun typingListsSuggestionsATapSearchesItAndFocusingAgainListsIt() {
        openSearch()
        edit.setText("star")
        waitFor { suggest.adapter!!.itemCount > 0 }
        val suggestions = visibleTexts(suggest)
        assertTrue(suggestions.toString(), suggestions.all { it.contains("star", ignoreCase = true) })
        // The second suggestion is chosen; tapping it searches that text, shows the results and
        // hides the suggestions.
        val chosen = suggestions[1]
        suggest.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { results.adapter!!.itemCount > 0 }
        assertTrue(results.isShown)
        assertFalse(suggest.isShown)
        assertEquals(listOf(chosen), names(results))

        // Emptying the text and refocusing must list just the searched term as a suggestion.
        edit.setText("")
        edit.clearFocus()
        edit.requestFocus()
        waitFor { suggest.isShown && suggest.adapter!!.itemCount > 0 }
        assertEquals(listOf(chosen), visibleTexts(suggest))
    }

    @Test
    fun submittingShowsTheChosenSourcesMatchesAndATapOpensTheVideo() {
        openSearch()
        submit("star")
        // The first source's first page holds 36 matches; choosing the second source reloads to 9
        // matches, the first of which has id 2.
        waitFor { results.adapter!!.itemCount == 36 }
        val radios = activity.findViewById<View>(R.id.movie_radio_group).findAll(RadioButton::class.java)
        assertEquals(listOf("Aurora", "Meridian", "Cascade"), radios.map { it.text.toString() })
        assertTrue(radios[0].isChecked)
        assertTrue(names(results).all { it.contains("star", ignoreCase = true) })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.top_progress_bar).visibility)

        radios[1].performClick()
        waitFor { results.adapter!!.itemCount == 9 }
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, intent.component!!.className)
        val param = intent.extras!!.keySet().map { intent.extras!!.getParcelable(it, PlayParam::class.java) }.single()!!
        assertEquals(2, param.id)
    }

    @Test
    fun scrollingLoadsTheNextPageAndStopsAfterTheLast() {
        openSearch()
        submit("star")
        waitFor { results.adapter!!.itemCount == 36 }
        // Reaching the last of the 36 loads a page of 9 (45 in all); after scrolling to 44, no
        // further page may come.
        results.scrollToPosition(35)
        waitFor { results.adapter!!.itemCount == 45 }
        results.scrollToPosition(44)
        val adapter = results.adapter as PagingDataAdapter<*, *>
        var states: CombinedLoadStates? = null
        // The collector runs in the activity's scope and keeps the latest states; append
        // endOfPaginationReached means no later page exists.
        activity.lifecycleScope.launch { adapter.loadStateFlow.collect { states = it } }
        waitFor { states?.append?.endOfPaginationReached == true }
        assertEquals(45, adapter.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottom_progress_bar).visibility)
    }

    @Test
    fun aFailingSearchShowsTheErrorAndDoesNotCrash() {
        openSearch()
        // The API stops only after the home has loaded, so only the search request fails.
        TestApi.stop()
        // Clearing recorded toasts means any toast seen next comes from this search.
        ShadowToast.reset()
        submit("star")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        // The toast must carry the connection error text, while the results stay empty and the
        // progress bar hides.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("127.0.0.1"))
        assertEquals(0, results.adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.top_progress_bar).visibility)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theVideoScreensSearchButtonSearchesTheMovieName() {
        TestApi.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoActivity::class.java)
            .putExtra(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), PlayParam(1, "1003", 1))
        // The VideoActivity intent is built by hand with the PlayParam extra, as a tapped movie
        // would send it.
        val controller = Robolectric.buildActivity(VideoActivity::class.java, intent)
        val video = controller.setup().get()
        val title = video.findViewById<TextView>(R.id.movie_name)
        // The title shows once details have loaded; the search button then opens a SearchDialog
        // whose results hold that title alone.
        waitFor { title.text.toString() == "Star Harbor" }
        video.findViewById<View>(R.id.search_more).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as SearchDialog
        val list = dialog.findViewById<RecyclerView>(R.id.result_recyclerview)!!
        waitFor { list.adapter!!.itemCount > 0 }
        assertEquals(listOf("Star Harbor"), names(list))
    }
}
