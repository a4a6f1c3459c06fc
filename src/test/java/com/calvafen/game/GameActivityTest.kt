/*
 * Robolectric tests for the sliding-tile game. start launches the activity for a level passed as
 * an intent extra. tap turns a cell index into the cell's centre and sends a down and an up event
 * to the board. solveAndNext edits the board's tile array directly, makes the winning slide and
 * confirms the popup. One test walks the win flow across levels until the strength runs out; the
 * other checks which tiles may slide and that back asks for confirmation.
 */
package com.calvafen.game

import android.content.DialogInterface
import android.content.Intent
import android.view.MotionEvent
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.calvafen.base.utils.UserInfoUtils
import com.calvafen.game.ui.activity.GameActivity
import com.calvafen.game.ui.view.HuaRongGameView
import com.mirinex.movies.findAll
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GameActivityTest {

    private fun start(level: Int): GameActivity = Robolectric.buildActivity(
        GameActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), GameActivity::class.java).putExtra("level", level)
    ).setup().get()

    private fun tap(board: HuaRongGameView, index: Int) {
        // With 3 columns and a width of 300, index 4 gives x = (1 + 0.5) * 100 = 150, the centre
        // of the middle cell.
        val x = (index % board.cols + 0.5f) * board.width / board.cols
        val y = (index / board.cols + 0.5f) * board.height / board.rows
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Lays the board out one slide short of solved, slides the last tile in and taps the win popup's button. */
    private fun solveAndNext(board: HuaRongGameView) {
        val tiles = board.tiles
        // With 9 tiles the array becomes 0..6, 8, 7, and the last cell is then tapped.
        for (i in tiles.indices) tiles[i] = i
        tiles[tiles.size - 2] = tiles.size - 1
        tiles[tiles.size - 1] = tiles.size - 2
        tap(board, tiles.size - 1)
        // Runs the work posted to the main thread, so the popup is showing before it is read.
        ShadowLooper.idleMainLooper()
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)
        // single() fails unless the popup has exactly one button.
        popup.window!!.decorView.findAll(Button::class.java).single().performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aSolvedBoardRaisesTheWinPopupAndNextAdvancesWhileStrengthLasts() {
        val activity = start(1)
        val board = activity.findViewById<HuaRongGameView>(R.id.gameView)
        val label = activity.findViewById<TextView>(R.id.tv_current_level)
        assertEquals(9, board.tiles.size)
        for (level in 2..6) {
            solveAndNext(board)
            assertEquals("LEVEL $level", label.text.toString())
            // Each next also raises the unlocked level to the new one.
            assertEquals(level, UserInfoUtils.getInstance().gameInfo.unlockLevel)
        }
        // By level 6 the board has grown from 9 to 16 tiles.
        assertEquals(16, board.tiles.size)
        // five nexts spent the five strength points: the sixth win closes the game
        solveAndNext(board)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun onlyATileNextToTheGapSlidesAndBackAsksToConfirm() {
        val activity = start(1)
        val board = activity.findViewById<HuaRongGameView>(R.id.gameView)
        val gap = board.gapIndex
        // Picks a cell that shares neither row nor column with the gap on the 3-column board;
        // tapping it must change nothing.
        val far = board.tiles.indices.first { it / 3 != gap / 3 && it % 3 != gap % 3 }
        val before = board.tiles.copyOf()
        tap(board, far)
        assertArrayEquals(before, board.tiles)
        // Takes the cell left of the gap unless the gap is in the first column, then the cell to
        // its right; a gap at 3 gives 4.
        val next = if (gap % 3 > 0) gap - 1 else gap + 1
        tap(board, next)
        assertEquals(next, board.gapIndex)
        // The tapped tile moves into the old gap, and the gap moves to the tapped cell.
        assertEquals(before[next], board.tiles[gap])

        @Suppress("DEPRECATION") activity.onBackPressed()
        ShadowLooper.idleMainLooper()
        // Back alone does not finish the activity; the dialog's positive button does.
        assertFalse(activity.isFinishing)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }
}
