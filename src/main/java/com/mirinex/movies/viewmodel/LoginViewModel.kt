/*
 * Checks a login form's email and six-character code and publishes the outcome as a
 * LoginCheckState flow. It also requests a code through UserRepository, runs a 60-second countdown
 * alongside that request, and passes the actual login straight to UserRepository.
 */
package com.mirinex.movies.viewmodel

import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mirinex.movies.R
import com.mirinex.movies.data.user.LoginCheckState
import com.mirinex.movies.data.user.LoginFrom
import com.mirinex.movies.network.UserRepository
import com.mirinex.movies.ByteTextDecoder
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import util.showToast

class LoginViewModel : ViewModel() {
    /**
     * The initial state already flags the email error, so the form counts as invalid before any
     * input is checked.
     */
    private val mutableUiState = MutableStateFlow(LoginCheckState(validEmail = R.string.error_email))
    val uiState: StateFlow<LoginCheckState> get() = mutableUiState

    private val mutableCountdown = MutableStateFlow(0)
    val countdown: StateFlow<Int> get() = mutableCountdown

    fun sendCode(email: String) {
        if (!isValidEmail(email)) {
            mutableUiState.value = LoginCheckState(validEmail = R.string.error_email)
            return
        }

        // The countdown is set before the coroutine starts, so observers see 60 right away and the
        // loop below has a value to count down.
        mutableCountdown.value = 60
        viewModelScope.launch {
            // The request runs in a child coroutine so the countdown starts without waiting for
            // the network result.
            launch {
                val result = UserRepository.sendCode(email)
                result.onSuccess {
                    showToast(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
                }.onFailure {
                    showToast(it.message)
                }
            }

            // Counts down one step per second until it reaches zero
            while (countdown.value > 0) {
                // Sixty one-second steps make the countdown last about a minute.
                delay(1000)
                mutableCountdown.value -= 1
            }
        }
    }

    fun checkInput(email: String, code: String) {
        // Email is checked first, so with a bad email and a bad code only validEmail is set.
        mutableUiState.value = when {
            !isValidEmail(email) -> LoginCheckState(validEmail = R.string.error_email)
            !isValidCode(code) -> LoginCheckState(validCode = R.string.error_code)
            else -> LoginCheckState(isDataValid = true)
        }
    }

    suspend fun login(from: LoginFrom) = UserRepository.login(from)

    private fun isValidEmail(string: String) =
        Patterns.EMAIL_ADDRESS.matcher(string.trim()).matches()

    /**
     * Length is counted after trimming and any characters are accepted, so " abc123 " passes.
     */
    private fun isValidCode(code: String) = code.trim().length == 6
}
