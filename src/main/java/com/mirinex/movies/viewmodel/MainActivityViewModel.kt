/*
 * Starts an update check as soon as the ViewModel is created and publishes its Result through
 * appInfo, which stays null until the check returns. Home loading is passed straight to
 * HomeRepository.
 */
package com.mirinex.movies.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mirinex.movies.data.update.Update
import com.mirinex.movies.network.AppRepository
import com.mirinex.movies.network.HomeRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MainActivityViewModel : ViewModel() {

    private val mutableAppInfo = MutableStateFlow<Result<Update>?>(null)
    val appInfo: StateFlow<Result<Update>?> get() = mutableAppInfo

    init {
        viewModelScope.launch {
            mutableAppInfo.value = AppRepository.checkUpdate()
        }
    }

    suspend fun loadHome() = HomeRepository.getHomeMoviesList()
}
