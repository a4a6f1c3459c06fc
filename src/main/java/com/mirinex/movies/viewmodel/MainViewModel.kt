/*
 * Holds the home screen's main data, which is refreshed from HomeRepository's flow, and a counter
 * that starts at 5000 and grows by one every five seconds. The counter wraps so it stays between
 * 5000 and 10000. Each successful result also stores its movieId in SpeedPrefs.
 */
package com.mirinex.movies.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mirinex.movies.data.home.MainData
import com.mirinex.movies.network.HomeRepository
import com.mirinex.movies.ByteTextDecoder
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import util.SpeedPrefs

class MainViewModel : ViewModel() {

    private val elapsed = MutableStateFlow(5000)
    val elapsedFlow: StateFlow<Int> = elapsed

    val elapsedSec
        get() = elapsedFlow.value

    private val mainData = MutableStateFlow<Result<MainData>?>(null)
    val mainDataFlow: StateFlow<Result<MainData>?> get() = mainData

    /**
     * Returns null both before the first emission and after a failed one.
     */
    fun getMainData() = mainData.value?.getOrNull()

    fun getMovieId() = getMainData()?.movieId

    init {
        refresh()
        viewModelScope.launch {
            // The first increment happens at once, so the counter reads 5001 right after creation.
            elapsed.value += 1
            delay(5000)
            while (true) {
                // Wraps back to 5000 once it reaches 10000
                if (elapsedFlow.value >= 10000) {
                    elapsed.value = 5000
                }
                elapsed.value = elapsed.value + 1
                delay(5000)
            }
        }
    }

    fun refresh() {
        viewModelScope.launch {
            HomeRepository.getMain().collect {
                // Every emission replaces the stored value, including failures.
                mainData.value = it
                it.onSuccess { data ->
                    SpeedPrefs.putInt(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), data.movieId)
                }
            }
        }
    }
}
