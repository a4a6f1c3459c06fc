/*
 * Hosts the category fragment in a bare AppCompatActivity and drives it against the started API.
 * The first page fills the grid and three filter rows, and scrolling to the end appends more. The
 * back-to-top button returns the grid to position 0, and choosing a filter value reloads a
 * narrower grid with that value selected. A tap on a movie starts the video screen, and tearDown
 * stops the API after every run, pass or fail.
 */
package com.mirinex.movies

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.commitNow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirinex.movies.activity.VideoActivity
import com.mirinex.movies.fragment.home.ClassifyFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ClassifyFragmentTest {

    @After
    fun tearDown() = TestApi.stop()

    @Test
    fun hostedFragmentShowsTheCategoryPagesAndAFilterNarrowsIt() {
        TestApi.start()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup creates the activity, because Material widgets refuse to
        // inflate under a non-Material theme.
        controller.get().setTheme(com.google.android.material.R.style.Theme_Material3_DayNight_NoActionBar)
        val activity = controller.setup().get()
        val fragment = ClassifyFragment().apply { arguments = bundleOf(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()) to 1) }
        // commitNow attaches the fragment synchronously, so its views can be looked up on the next
        // lines.
        activity.supportFragmentManager.commitNow { add(android.R.id.content, fragment) }
        val grid = activity.findViewById<RecyclerView>(R.id.movie_recycler_view)
        val filters = activity.findViewById<RecyclerView>(R.id.filter_recycler_view)
        waitFor { grid.adapter!!.itemCount == 30 && filters.adapter!!.itemCount == 3 }
        val texts = visibleTexts(filters)
        // The seen texts are the failure message, so a failing run shows what the rows actually
        // held.
        assertTrue(texts.toString(), texts.containsAll(listOf("Area", "Year", "Type", "Korea", "2024", "Sci-Fi")))

        // Scrolling to the last of the 30 items loads the next page; a count of 32 means two more
        // arrived.
        grid.scrollToPosition(29)
        waitFor { grid.adapter!!.itemCount == 32 }
        val layout = grid.layoutManager as GridLayoutManager
        // The grid must have moved off position 0 first, or the back-to-top check below would pass
        // without the button doing anything.
        waitFor { layout.findFirstVisibleItemPosition() > 0 }
        activity.findViewById<View>(R.id.btn_back_top).performClick()
        waitFor { layout.findFirstVisibleItemPosition() == 0 }

        val korea = filters.findAll(TextView::class.java).first { it.text == "Korea" }
        korea.performClick()
        waitFor { grid.adapter!!.itemCount == 6 }
        // Idling applies the pending selection updates before isSelected is read.
        ShadowLooper.idleMainLooper()
        // Each of the three rows has exactly one selected text: the chosen value in the first, and
        // the default in the other two.
        assertEquals(listOf("Korea", "All", "All"), filters.findAll(TextView::class.java).filter { it.isSelected }.map { it.text.toString() })

        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Robolectric records started intents instead of launching them; nextStartedActivity pops
        // the latest one.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, intent.component!!.className)
    }
}
