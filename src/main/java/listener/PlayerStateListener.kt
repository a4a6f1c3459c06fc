/*
 * Callbacks for player state, progress and duration; the attach callback defaults to nothing.
 */
package listener

import com.mirinex.movies.view.player.base.BasePlayer

interface PlayerStateListener {
    fun onStateChanged(state: Int)
    fun onProgressUpdated(progress: Long)
    fun onDurationChanged(player: BasePlayer)
    fun onPlayerAttached(player: BasePlayer) {}
}
