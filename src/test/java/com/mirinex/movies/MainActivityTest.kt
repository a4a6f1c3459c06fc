/*
 * Covers the main screen. launch builds MainActivity and waits until the home card list holds an
 * item, and binding rebuilds the view binding from the content view's first child. The tests check
 * the three-page bottom navigation against the view pager and the update dialog naming the newer
 * version. They also cover opening a video from a home card, the error text and retry when no API
 * answers, and a HomeFragment restored in full after being replaced and popped from the back
 * stack.
 */
package com.mirinex.movies

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.recyclerview.widget.RecyclerView
import com.mirinex.movies.activity.MainActivity
import com.mirinex.movies.activity.VideoActivity
import com.mirinex.movies.data.movie.PlayParam
import com.mirinex.movies.databinding.ActivityMainBinding
import com.google.android.material.tabs.TabLayout
import com.mirinex.movies.fragment.HistoryFragment
import com.mirinex.movies.fragment.HomeFragment
import com.mirinex.movies.fragment.SettingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun tearDown() = TestApi.stop()

    private fun launch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // ?. and ?: 0 count a missing list or adapter as zero items, so the wait keeps polling
        // instead of throwing.
        waitFor { activity.findViewById<RecyclerView>(R.id.card_recycler_view)?.adapter?.itemCount ?: 0 > 0 }
        return activity
    }

    private fun binding(activity: MainActivity) =
        ActivityMainBinding.bind(activity.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) })

    @Test
    fun startsToHomeWithThreePagesAndSwitchesPage() {
        TestApi.start()
        assertTrue(RuntimeEnvironment.getApplication() is MoviesApplication)
        val activity = launch()
        val binding = binding(activity)
        assertEquals(3, binding.bottomNav.menu.size())
        binding.bottomNav.selectedItemId = R.id.nav_setting
        waitFor { activity.supportFragmentManager.fragments.any { it is SettingFragment && it.isResumed } }
        // Setting is the third menu item, so the pager must move to index 2.
        assertEquals(2, binding.mainViewpager.currentItem)
        binding.bottomNav.selectedItemId = R.id.nav_history
        waitFor { activity.supportFragmentManager.fragments.any { it is HistoryFragment && it.isResumed } }
    }

    @Test
    fun updateCheckShowsTheNewerVersion() {
        TestApi.start()
        launch()
        waitFor { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // alertTitle is the AppCompat dialog's title view; the newer version appears in its text.
        assertTrue(dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.contains("2.0.0(200)"))
    }

    @Test
    fun homeListsTheServedSourceAndOpensTheVideoOfATappedMovie() {
        TestApi.start()
        val activity = launch()
        val texts = visibleTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains("Movies"))
        val card = activity.findViewById<RecyclerView>(R.id.card_recycler_view)
        // Each home card holds a nested grid; the third movie of the first card's grid is tapped.
        val grid = card.findViewHolderForAdapterPosition(0)!!.itemView.findAll(RecyclerView::class.java).first()
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, intent.component!!.className)
        // single fails unless the intent carries exactly one extra, and that extra must be a
        // non-null PlayParam.
        assertNotNull(intent.extras!!.keySet().map { intent.extras!!.getParcelable(it, PlayParam::class.java) }.single())
    }

    @Test
    fun serverDownShowsTheErrorAndATapRetries() {
        TestApi.start()
        // Starting and at once stopping leaves the home load to fail, so the error text and a
        // dialog must both show.
        TestApi.stop()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val error = activity.findViewById<android.widget.TextView>(R.id.error_text)
        waitFor { error.visibility == View.VISIBLE && ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(error.text.toString(), error.text.startsWith("Loading failed"))
        // the update check failed too: its dialog shows, offering no version
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).none { it.contains("2.0.0") })
        TestApi.start()
        error.performClick()
        waitFor { activity.findViewById<RecyclerView>(R.id.card_recycler_view).adapter!!.itemCount > 0 }
        // After a successful retry the error text is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, error.visibility)
    }

    @Test
    fun homeCoveredByAnotherScreenComesBackWholeOnBack() {
        TestApi.start()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_Material3_DayNight_NoActionBar)
        val activity = controller.setup().get()
        val cards = { activity.findViewById<RecyclerView>(R.id.card_recycler_view)?.adapter?.itemCount ?: 0 }
        // HomeFragment goes into a bare themed activity, so only the fragment's own lifecycle is
        // exercised.
        activity.supportFragmentManager.commitNow { add(android.R.id.content, HomeFragment()) }
        waitFor { cards() > 0 }
        // Replacing home destroys its view while keeping it on the back stack, so the card count
        // drops to 0.
        activity.supportFragmentManager.commit { replace(android.R.id.content, Fragment()); addToBackStack(null) }
        waitFor { cards() == 0 }
        // Back pops the stack and rebuilds home's view; the activity must not finish, and its tab
        // layout must hold exactly one tab after the rebuild.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { cards() > 0 }
        assertFalse(activity.isFinishing)
        assertEquals(1, activity.findViewById<TabLayout>(R.id.home_tab_layout).tabCount)
    }
}
