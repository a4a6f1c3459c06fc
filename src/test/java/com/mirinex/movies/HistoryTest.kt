/*
 * Plays two movies on the video screen and checks the history list in the main activity's history
 * tab. Rows appear newest first, with name, time stamp, position, length, episode count and
 * progress; the older row reads as watched, and a tap reopens the same episode. keep and leave
 * pause the video screen and wait until the newest stored PlayHistory row holds the position the
 * player showed, so list checks never race the save. playUntil advances the looper in half-second
 * steps until the player reaches a given position.
 */
package com.mirinex.movies

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.mirinex.movies.activity.MainActivity
import com.mirinex.movies.activity.VideoActivity
import com.mirinex.movies.data.history.PlayHistory
import com.mirinex.movies.data.movie.PlayParam
import com.mirinex.movies.databinding.ItemListHistoryBinding
import com.mirinex.movies.fragment.HistoryFragment
import com.mirinex.movies.view.player.MiriNexPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    @After
    fun tearDown() = TestApi.stop()

    /** Pauses the video screen until the app has kept the progress it last showed. */
    private fun keep(video: ActivityController<VideoActivity>) {
        video.pause()
        val shown = video.get().player.currentProgress
        // The rows are ordered by updateAt, newest first, so the match must be on the row written
        // by this pause.
        waitFor { LitePal.order("updateAt desc").findFirst(PlayHistory::class.java)?.current == shown }
    }

    /** Leaves the video screen once the app has kept the progress it last showed. */
    private fun leave(video: ActivityController<VideoActivity>) {
        keep(video)
        // The activity is torn down only after the save is confirmed.
        video.stop().destroy()
    }

    private fun playUntil(player: MiriNexPlayer, ms: Long) =
        repeat(120) { if (player.currentProgress < ms) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }

    @Test
    fun playedMoviesAreListedNewestFirstWithTheirProgressAndReopenWhereTheyWere() {
        TestApi.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_nav)
            .selectedItemId = R.id.nav_history
        waitFor { main.get().supportFragmentManager.fragments.any { it is HistoryFragment && it.isResumed } }
        val list = main.get().findViewById<RecyclerView>(R.id.history_recycler_view)
        // History starts empty, so both rows checked later come from this test.
        assertEquals(0, list.adapter!!.itemCount)
        // Main is stopped while the video screens run and restarted later, so the list reloads
        // when it comes back.
        main.pause().stop()

        val watched = openVideo(PlayParam(1, "1004", 1))
        waitFor { watched.get().player.isPrepared }
        // 205 s of looper time; the later checks expect this movie's row to read as watched.
        idleSeconds(205)
        leave(watched)
        val video = openVideo(PlayParam(1, "1003", 1))
        val player = video.get().player
        waitFor { player.isPrepared }
        val routes = video.get().findViewById<View>(R.id.route_view)
        // Route tab index 1 and episode index 2 are the second route's third episode, hence the
        // URL ending /2/3.mp4.
        routes.findAll(TabLayout::class.java).single().getTabAt(1)!!.select()
        idleSeconds(1)
        episodes(routes).click(2)
        waitFor { player.isPrepared && playedUrl(player)!!.endsWith("/2/3.mp4") }
        // 30 s of playing, counted on the player's own ticks rather than the clock (one loaded full run once saw 00:29)
        playUntil(player, 30000)
        // keep rather than leave: this video screen stays alive so it can resume later.
        keep(video)

        main.restart().resume()
        waitFor { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
        val newest = ItemListHistoryBinding.bind(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals("Star Harbor Episode 3", newest.historyName.text.toString())
        assertTrue(newest.historyTime.text.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")))
        // 02:44 is 164 s, and 30 / 164 is about 18.3 %, which the progress bar shows as 18.
        assertEquals(listOf("00:30", "02:44", "8 episodes"), listOf(newest.historyStartPro, newest.historyEndPro, newest.totalSelection).map { it.text.toString() })
        assertEquals(18, newest.historyPro.progress)
        val older = ItemListHistoryBinding.bind(list.findViewHolderForAdapterPosition(1)!!.itemView)
        assertEquals("The Ferry Star Episode 1", older.historyName.text.toString())
        assertEquals("Watched", older.historyStartPro.text.toString())
        assertEquals(View.INVISIBLE, older.historyPro.visibility)

        // 10 s more of the same video: its row shows the new position
        main.pause().stop()
        // Resuming the same screen continues the same episode, so its existing row is updated
        // rather than a new one added.
        video.resume()
        playUntil(player, 40000)
        leave(video)
        main.restart().resume()
        waitFor { ItemListHistoryBinding.bind(list.findViewHolderForAdapterPosition(0)!!.itemView).historyStartPro.text == "00:40" }

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The intent from the row tap is fed to a fresh VideoActivity; its URL proves that route
        // 2, episode 3 is reopened.
        val reopened = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get().player
        waitFor { reopened.isPrepared }
        assertTrue(playedUrl(reopened)!!.endsWith("/videos/1/1003/2/3.mp4"))
    }
}
