/*
 * Checks the source chooser opened from the search bar's navigation icon. launch starts the API,
 * waits for home content and clears recorded dialogs so the update dialog is not taken for the
 * chooser. openSourceDialog taps the first ImageButton and returns the shown AlertDialog, and
 * choose clicks a list row as a user would. One test picks a source and checks that it is stored;
 * the other keeps a playback speed first and checks that the home and the chooser still work.
 */
package com.mirinex.movies

import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.mirinex.movies.activity.MainActivity
import com.mirinex.movies.view.player.MiriNexPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SourceChoiceTest {

    @After
    fun tearDown() = TestApi.stop()

    private fun launch(): MainActivity {
        TestApi.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.findViewById<RecyclerView>(R.id.card_recycler_view).adapter!!.itemCount > 0 }
        // Without this reset, getLatestDialog could return the update dialog instead of the
        // chooser.
        ShadowDialog.reset()
        return activity
    }

    private fun openSourceDialog(activity: MainActivity): AlertDialog {
        activity.findViewById<View>(R.id.main_search_bar).findAll(ImageButton::class.java).first().performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun choose(dialog: AlertDialog, position: Int) =
        dialog.listView.performItemClick(dialog.listView.adapter.getView(position, null, dialog.listView), position, 0)

    @Test
    fun navigationIconListsTheSourcesAndChoosingOneKeepsIt() {
        val activity = launch()
        val dialog = openSourceDialog(activity)
        val list = dialog.listView
        assertEquals(listOf("Aurora", "Meridian", "Cascade"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
        choose(dialog, 1)
        // Choosing position 1 must store the value 2 in the default preferences; the key is not
        // pinned, only the value.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).all.containsValue(2))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aSpeedKeptByThePlayerLeavesTheHomeAndTheSourceDialogWorking() {
        // A player on the first launched activity keeps speed 1.5; the second launch must still
        // load the home, leaving the error text INVISIBLE, and the chooser must still list 3
        // sources.
        MiriNexPlayer(launch()).applySpeed(1.5f, true)
        val activity = launch()
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.error_text).visibility)
        assertEquals(3, openSourceDialog(activity).listView.adapter.count)
    }
}
