/*
 * Shows the signed-in user, seeded at once from the locally cached user and then refreshed from
 * the repository. A successful refresh saves the user locally; a failed one clears the local copy
 * and the state becomes null.
 */
package com.mirinex.movies.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mirinex.movies.base.ApiProvider
import com.mirinex.movies.data.user.User
import com.mirinex.movies.network.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class UserViewModel : ViewModel() {

    private val userState = MutableStateFlow<User?>(null)

    init {
        userState.value = ApiProvider.cachedUser()
        refreshUser()
    }

    val userFlow: StateFlow<User?> = userState

    fun logout() {
        ApiProvider.clearUser()
        userState.value = null
    }

    fun refreshUser() {
        // With no current user, the network is skipped and the state keeps the cached value read
        // in init.
        if (ApiProvider.currentUser() == null) {
            ApiProvider.clearUser()
            return
        }

        viewModelScope.launch {
            // Only the first emission is taken; a failure there counts as signed out.
            val result = UserRepository.getLoggedInUser().first().getOrNull()
            if (result != null) {
                ApiProvider.saveUser(result)
            } else {
                ApiProvider.clearUser()
            }
            userState.emit(result)
        }
    }
}
