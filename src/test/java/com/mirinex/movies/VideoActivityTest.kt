/*
 * Robolectric tests that run the real video screen against the local movie API from TestApi. Each
 * test starts the server, opens VideoActivity with a PlayParam and polls with waitFor or
 * waitForUrl until the player is prepared on the expected episode URL. It then clicks views and
 * advances the paused main looper's clock with idleSeconds, checking titles, times, progress,
 * dialogs and modes. The server is stopped after every test. Helpers read the player's private
 * videoUrl by reflection and go through ViewPager2's inner RecyclerView to reach an episode grid.
 */
package com.mirinex.movies

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.mirinex.movies.activity.VideoActivity
import com.mirinex.movies.data.movie.PlayParam
import com.mirinex.movies.view.player.MiriNexPlayer
import com.mirinex.movies.view.player.base.BasePlayer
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Starts the video screen as [VideoActivity.play] does: the [PlayParam] under the hidden extra key. */
internal fun openVideo(param: PlayParam): ActivityController<VideoActivity> = Robolectric.buildActivity(
    VideoActivity::class.java,
    Intent(RuntimeEnvironment.getApplication(), VideoActivity::class.java)
        .putExtra(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), param)
).setup()

/**
 * Advances the main looper's clock and runs the tasks that fall due, so playback time here is fake
 * time: idleSeconds(5) after the start shows "00:05".
 */
internal fun idleSeconds(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/** The URL the player was last given. */
internal fun playedUrl(player: BasePlayer) =
    BasePlayer::class.java.getDeclaredField("videoUrl").apply { isAccessible = true }.get(player) as String?

internal val VideoActivity.player: MiriNexPlayer get() = findViewById(R.id.dy_player)

/** The episode grid of the shown page of the one route view under [root]. */
internal fun episodes(root: View): RecyclerView {
    // single() fails the test unless there is exactly one ViewPager2 under root.
    val pager = root.findAll(ViewPager2::class.java).single()
    // ViewPager2 keeps its pages in a RecyclerView that is its first child; the shown page's view
    // holder is found there by currentItem.
    val pages = pager.getChildAt(0) as RecyclerView
    var grid: RecyclerView? = null
    // The page and its grid are bound only after the detail arrives, so both are looked up again
    // on each pass until the grid has bound its first cell.
    waitFor {
        grid = (pages.findViewHolderForAdapterPosition(pager.currentItem)?.itemView as? ViewGroup)?.getChildAt(0) as? RecyclerView
        grid?.findViewHolderForAdapterPosition(0) != null
    }
    // Not null here, since waitFor returns only once the grid was found and otherwise fails the
    // test.
    return grid!!
}

/**
 * Throws if the cell at position has not been laid out yet, for example click(4) on a grid showing
 * fewer than five cells.
 */
internal fun RecyclerView.click(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()

@RunWith(RobolectricTestRunner::class)
class VideoActivityTest {

    // Stops the server after each test; TestApi keeps the port, so the next start binds the same
    // address that movies.api.url already names.
    @After
    fun tearDown() = TestApi.stop()

    // The server must be up before the activity is built, because the activity asks for the detail
    // while it is being created.
    private fun play(detailId: String, routeId: Int = 1): VideoActivity {
        TestApi.start()
        return openVideo(PlayParam(1, detailId, routeId)).get()
    }

    // The URL is read only once the player reports prepared; the suffix tells which source,
    // detail, route and episode the player was given.
    private fun waitForUrl(player: BasePlayer, suffix: String) = waitFor { player.isPrepared && playedUrl(player)!!.endsWith(suffix) }

    @Test
    fun loadsTheDetailAndPlaysTheFirstEpisode() {
        val activity = play("1003")
        val player = activity.player
        // Detail 1003 on source 1 with route 1 and no episode chosen gives episode 1:
        // /videos/1/1003/1/1.mp4.
        waitForUrl(player, "/videos/1/1003/1/1.mp4")
        val texts = visibleTexts(activity.window.decorView)
        // The expected texts must match exactly, trailing space included.
        assertTrue(texts.toString(), texts.containsAll(listOf("Star Harbor", "Japan Drama 2021 ", "1", "2", "Episode 1")))
        assertEquals("Star Harbor Episode 1", player.title)
        // The end time is the duration of the served file: 02:44 is 164 seconds.
        assertEquals("02:44", player.bottomBinding.endTime.text)
        idleSeconds(5)
        assertEquals("00:05", player.bottomBinding.currentTime.text)
        player.bottomBinding.btnPlay.performClick()
        val paused = player.realCurrentProgress
        idleSeconds(3)
        // While paused, three seconds of looper time must not move the position.
        assertEquals(paused, player.realCurrentProgress)
        player.bottomBinding.btnPlay.performClick()
        idleSeconds(2)
        // Two seconds after resuming, the position may have moved by between 2000 and 2499 ms.
        assertTrue(player.realCurrentProgress - paused in 2000..2499)
        val shown = player.currentProgress
        player.middleBinding.forwardButton.performClick()
        // Forward moves the seek bar 10 000 ms past the shown position; rewind then brings it back
        // to that position.
        assertEquals(shown + 10000, player.bottomBinding.seekbar.progress.toLong())
        assertTrue(player.realCurrentProgress >= shown + 10000)
        player.middleBinding.rewindButton.performClick()
        assertEquals(shown, player.bottomBinding.seekbar.progress.toLong())
    }

    @Test
    fun choosingAnEpisodeOrASourcePlaysIt() {
        val activity = play("1003")
        val player = activity.player
        waitForUrl(player, "/1/1.mp4")
        val routes = activity.findViewById<View>(R.id.route_view)
        // Cell 2 is the third episode, so the URL ends in 1/3.mp4.
        episodes(routes).click(2)
        waitForUrl(player, "/videos/1/1003/1/3.mp4")
        assertEquals("Star Harbor Episode 3", player.title)
        // Tab 1 is the second source, route 2; its first episode is 2/1.mp4, and play-next then
        // moves to 2/2.mp4.
        routes.findAll(TabLayout::class.java).single().getTabAt(1)!!.select()
        idleSeconds(1)
        episodes(routes).click(0)
        waitForUrl(player, "/videos/1/1003/2/1.mp4")
        player.bottomBinding.playNext.performClick()
        waitForUrl(player, "/videos/1/1003/2/2.mp4")
        assertEquals("Star Harbor Episode 2", player.title)
    }

    @Test
    fun theEndOfAnEpisodePlaysTheNext() {
        val player = play("1003").player
        waitForUrl(player, "/1/1.mp4")
        // 165 s is past the 164 s length (02:44), so the episode ends and the next one must start
        // near its beginning, under 5000 ms.
        idleSeconds(165)
        waitForUrl(player, "/videos/1/1003/1/2.mp4")
        assertEquals("Star Harbor Episode 2", player.title)
        assertTrue(player.currentProgress < 5000)
    }

    @Test
    fun theButtonsOpenTheirSheetsAndModes() {
        val activity = play("1003")
        val player = activity.player
        waitForUrl(player, "/1/1.mp4")
        activity.findViewById<View>(R.id.movie_info).performClick()
        idleSeconds(1)
        // Fails unless the info button opened exactly one dialog fragment.
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val detailTexts = visibleTexts(detail.dialog!!.window!!.decorView)
        assertTrue(detailTexts.toString(), detailTexts.containsAll(listOf("Star Harbor", "Tom Hart, Leo Park", "Star Harbor (2021): a tale of drama from Japan.")))
        detail.dismiss()
        player.headerBinding.videoSettingButton.performClick()
        idleSeconds(1)
        val settings = ShadowDialog.getLatestDialog()
        assertTrue(visibleTexts(settings.window!!.decorView).contains("Play the next episode"))
        settings.dismiss()
        player.headerBinding.videoDownloadButton.performClick()
        idleSeconds(1)
        val download = ShadowDialog.getLatestDialog()
        episodes(download.window!!.decorView).click(1)
        // Choosing episode 2 in the download sheet opens a further dialog, which is waited for
        // until it replaces the sheet as the latest dialog.
        waitFor { ShadowDialog.getLatestDialog() !== download }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        download.dismiss()

        player.bottomBinding.btnSwitchOrientation.performClick()
        assertTrue(player.isFullScreen)
        // Full screen asks for landscape that follows the sensor.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        player.bottomBinding.selections.performClick()
        idleSeconds(1)
        val side = ShadowDialog.getLatestDialog()
        episodes(side.window!!.decorView).click(4)
        waitForUrl(player, "/videos/1/1003/1/5.mp4")
        side.dismiss()
        player.bottomBinding.speed.performClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        // Picks the "1.5" entry by its title, whatever its place in the popup list.
        val item = (0 until menu.count).first { (menu.adapter.getItem(it) as MenuItem).title == "1.5" }
        menu.performItemClick(menu, item, item.toLong())
        val before = player.realCurrentProgress
        idleSeconds(2)
        // At 1.5× speed, 2 s of looper time moves the position by 3000 to 3499 ms.
        assertTrue(player.realCurrentProgress - before in 3000..3499)
        player.middleBinding.lockButton.performClick()
        // Locking hides the bottom bar; unlocking shows it again.
        assertEquals(View.GONE, player.bottomBinding.root.visibility)
        player.middleBinding.lockButton.performClick()
        assertEquals(View.VISIBLE, player.bottomBinding.root.visibility)
        player.bottomBinding.btnSwitchOrientation.performClick()
        assertFalse(player.isFullScreen)

        // the kept speed plays the next video too
        val next = openVideo(PlayParam(1, "1003", 1)).get().player
        // A second video screen is opened in the same test; 3000 to 3499 ms in 2 s shows that the
        // 1.5× speed carried over to it.
        waitForUrl(next, "/1/1.mp4")
        val start = next.realCurrentProgress
        idleSeconds(2)
        assertTrue(next.realCurrentProgress - start in 3000..3499)
    }

    @Test
    fun anUnreadableVideoShowsTheErrorViewAndRetryTriesAgain() {
        val player = play("1002").player
        waitFor { player.isErrorState }
        val retry = player.errorBinding.refreshButton
        assertTrue(retry.isShown)
        player.middleBinding.forwardButton.performClick()
        // Retry hides the error view at once; the same video fails again, so the view comes back.
        retry.performClick()
        assertFalse(retry.isShown)
        waitFor { player.isErrorState }
        assertTrue(retry.isShown)
    }

    @Test
    fun aFailedDetailRetriesAndAMovieWithoutSourceShowsNoEpisodes() {
        // Starting then stopping sets movies.api.url and the port but leaves nothing listening, so
        // the detail request fails and the refresh button appears; the later start binds the same
        // saved port, so refresh reaches it.
        TestApi.start()
        TestApi.stop()
        val activity = openVideo(PlayParam(1, "1003", 1)).get()
        val refresh = activity.findViewById<View>(R.id.refresh_btn)
        waitFor { refresh.visibility == View.VISIBLE }
        TestApi.start()
        refresh.performClick()
        waitForUrl(activity.player, "/1/1.mp4")
        assertEquals("Star Harbor", activity.findViewById<TextView>(R.id.movie_name).text.toString())

        // Detail 1001 with route 0: the test expects the source tabs hidden, the player never
        // prepared, and the refresh button still invisible, so no load error is shown.
        val noSource = openVideo(PlayParam(1, "1001", 0)).get()
        waitFor { noSource.findViewById<TextView>(R.id.movie_name).text.isNotEmpty() }
        val tabs = noSource.findViewById<View>(R.id.route_view).findAll(TabLayout::class.java).single()
        assertEquals(View.GONE, tabs.visibility)
        assertFalse(noSource.player.isPrepared)
        assertEquals(View.INVISIBLE, noSource.findViewById<View>(R.id.refresh_btn).visibility)

        // The Lantern Star's sources list no episodes yet
        val noEpisodes = openVideo(PlayParam(1, "1008", 1)).get()
        waitFor { noEpisodes.findViewById<TextView>(R.id.movie_name).text == "The Lantern Star" }
        // Gives the screen one more second after the name appears, so the player's title is set
        // before it is read.
        idleSeconds(1)
        // trim() allows for a trailing separator when no episode name follows the movie name.
        assertEquals("The Lantern Star", noEpisodes.player.title.trim())
    }
}
