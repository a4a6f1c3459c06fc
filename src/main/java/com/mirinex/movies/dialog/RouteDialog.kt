/*
 * Shows a single-choice dialog of the movies emitted by the activity's view model and saves the
 * chosen movie's id in SpeedPrefs. Building the dialog starts collecting loadHome in the
 * activity's lifecycle scope. On each successful result the builder is configured and shown; on a
 * failure a toast shows the error message. onDismiss runs after a pick or a negative press.
 */
package com.mirinex.movies.dialog

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.mirinex.movies.data.movie.MovieResponse
import com.mirinex.movies.viewmodel.MainActivityViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mirinex.movies.ByteTextDecoder
import kotlinx.coroutines.launch
import util.SpeedPrefs
import util.showToast

class RouteDialog(
    activity: AppCompatActivity,
    private val onDismiss: (() -> Unit)? = null,
) : MaterialAlertDialogBuilder(activity) {

    /**
     * The delegate is bound to the activity, so this dialog uses the activity's view model
     * instance.
     */
    private val viewModel by activity.viewModels<MainActivityViewModel>()

    init {
        activity.lifecycleScope.launch {
            viewModel.loadHome().collect {
                showRoutes(it)
            }
        }
    }

    private fun showRoutes(result: Result<List<MovieResponse.Movie>>) {
        result.onSuccess { routes ->
            val key = ByteTextDecoder.decode(byteArrayOf(), byteArrayOf())
            val preferences = SpeedPrefs.prefs(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
            // Id of the previously selected route, -1 when none was saved
            val savedId = preferences.all[key] as? Int ?: -1
            // indexOfFirst gives -1 when no movie has the saved id, for example a saved id of 7
            // missing from the list, so no item starts checked.
            val index = routes.indexOfFirst { it.id == savedId }
            setTitle(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
            // A tap stores that movie's id, runs onDismiss and then closes the dialog.
            setSingleChoiceItems(routes.map { it.name }.toTypedArray(), index) { dialog, which ->
                SpeedPrefs.putInt(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), routes[which].id)
                onDismiss?.invoke()
                dialog.dismiss()
            }
            setNegativeButton(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf())) { _, _ ->
                onDismiss?.invoke()
            }
            // With a null listener, this button only closes the dialog.
            setNeutralButton(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), null)
            show()
        }
        result.exceptionOrNull()?.let {
            showToast(it.message)
        }
    }
}
