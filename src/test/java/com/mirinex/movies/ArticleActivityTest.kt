/*
 * Checks the article list's paging. The first load fills the list with articles framed by null
 * placeholder slots, with the append progress bar hidden. Scrolling to the last slot shows the
 * bar, and after looper time passes the next page arrives and the bar hides again.
 */
package com.mirinex.movies

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.mirinex.movies.activity.ArticleActivity
import com.mirinex.movies.adapter.ArticleAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ArticleActivityTest {

    @Test
    fun theFirstPageShowsAndScrollingLoadsMoreUnderTheProgressBar() {
        val activity = Robolectric.buildActivity(ArticleActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.article_recycler_view)
        val adapter = list.adapter as ArticleAdapter
        val progress = activity.findViewById<View>(R.id.append_progress)
        // Until position 3 is bound the first page is not laid out, and the holder lookups below
        // would return null.
        waitFor { list.findViewHolderForAdapterPosition(3) != null }
        assertTrue(activity.findViewById<Toolbar>(R.id.toolBar).isShown)
        // ten articles between two null placeholders on each side
        assertEquals(14, adapter.itemCount)
        assertNull(adapter.peek(0))
        // Position 2 holds id 0, so an article's id is its position minus 2; position 3 is id 1,
        // which is why its name ends in 1.
        assertEquals(0, adapter.peek(2)!!.id)
        val row = list.findViewHolderForAdapterPosition(3)!!.itemView
        assertTrue(row.findViewById<TextView>(R.id.article_name).text.endsWith("1"))
        assertTrue(row.findViewById<TextView>(R.id.article_time).text.isNotBlank())
        assertEquals(View.GONE, progress.visibility)

        // Position 13 is the last slot of the 14, so the list reaches the end of loaded data and
        // the append starts.
        list.scrollToPosition(13)
        waitFor { progress.visibility == View.VISIBLE }
        // Moves the main looper's clock forward 3 s so that work posted with a delay can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // 34 = 2 leading placeholders + 30 articles + 2 trailing placeholders; position 31 holds
        // id 29 by the same offset (31 − 2), and position 33 is a trailing placeholder.
        waitFor { adapter.itemCount == 34 }
        assertEquals(29, adapter.peek(31)!!.id)
        assertNull(adapter.peek(33))
        assertEquals(View.GONE, progress.visibility)
    }
}
