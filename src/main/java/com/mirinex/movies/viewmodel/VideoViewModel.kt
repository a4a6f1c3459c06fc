/*
 * Holds the current playback parameters and exposes them as repository result flows; play sets the
 * base parameters, updateSelection builds a second set from them, and reload replays the current
 * one.
 */
package com.mirinex.movies.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mirinex.movies.data.movie.PlayParam
import com.mirinex.movies.network.MovieRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

class VideoViewModel : ViewModel() {

    private val paramState = MutableStateFlow<PlayParam?>(null)
    private val selectionState = MutableStateFlow<PlayParam?>(null)

    /**
     * The initial null is skipped, and each new parameter cancels the previous detail request
     * before starting another.
     */
    val playParams = paramState
        .filter { it != null }
        .flatMapLatest { MovieRepository.getMovieDetail(it!!) }

    val selections = selectionState
        .filter { it != null }
        .flatMapLatest { MovieRepository.getMovieVideo(it!!) }

    fun play(param: PlayParam) {
        viewModelScope.launch {
            paramState.emit(param)
        }
    }

    /**
     * Does nothing until play has set parameters; keeps their id and detailId and replaces only
     * the route and selection.
     */
    fun updateSelection(routeId: Int, selection: Int) {
        paramState.value?.run {
            selectionState.value = PlayParam(id, detailId, routeId, selection)
        }
    }

    fun reload() {
        paramState.value?.run {
            val temp = PlayParam(id, detailId, routeId, selection)
            // Clearing first makes the state flow emit again even for an equal value
            paramState.value = null
            paramState.value = temp
        }
    }

    private companion object {
        val TAG = VideoViewModel::class.java.simpleName
    }
}
