/*
 * Drives the email-code login screen. requestCode starts the API, types the email and taps
 * get-code until the server reports a code issued for that email; submit types a code and taps
 * login. The tests cover a login that finishes with RESULT_OK and caches the user, later refreshes
 * through UserViewModel, a rejected code with toolbar back, and the input checks that gate both
 * buttons. tearDown stops the API after each test.
 */
package com.mirinex.movies

import android.app.Activity
import android.os.Looper
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.mirinex.movies.activity.LoginActivity
import com.mirinex.movies.base.ApiProvider
import com.mirinex.movies.viewmodel.UserViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import util.SessionStore

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private val email = "ann@example.com"
    private lateinit var activity: LoginActivity
    /**
     * These getters look the views up on each access, because open replaces activity.
     */
    private val inputEmail get() = activity.findViewById<TextInputLayout>(R.id.input_email)
    private val inputCode get() = activity.findViewById<TextInputLayout>(R.id.input_code)
    private val getCode get() = activity.findViewById<MaterialButton>(R.id.btn_get_code)
    private val login get() = activity.findViewById<MaterialButton>(R.id.btn_login)

    @After
    fun tearDown() = TestApi.stop()

    private fun open(email: String) {
        activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        inputEmail.editText!!.setText(email)
    }

    private fun requestCode(): String {
        // The server handle is kept so the test reads whatever code was issued instead of assuming
        // one.
        val server = TestApi.start()
        open(email)
        getCode.performClick()
        waitFor { server.lastCode(email) != null }
        return server.lastCode(email)!!
    }

    private fun submit(code: String) {
        inputCode.editText!!.setText(code)
        login.performClick()
    }

    @Test
    fun theIssuedCodeLogsInAndALaterRefreshFetchesTheUser() {
        val code = requestCode()
        // Get-code is disabled right after a request and is back with its original label once 60 s
        // of looper time have passed.
        assertFalse(getCode.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(getCode.isEnabled)
        assertEquals(activity.getString(R.string.get_code), getCode.text.toString())

        submit(code)
        // The activity finishing is the sign that login succeeded.
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(email, ApiProvider.cachedUser()!!.email)

        // with no kept user, a refresh fetches it with the kept token
        SessionStore.user = null
        val viewModel = UserViewModel()
        waitFor { viewModel.userFlow.value?.email == email }
        // a server that no longer knows the token ends the session
        TestApi.stop()
        TestApi.start()
        // Against the restarted server, the refresh must clear the user flow and log the session
        // out.
        viewModel.refreshUser()
        waitFor { viewModel.userFlow.value == null }
        assertFalse(ApiProvider.isLoggedIn())
    }

    @Test
    fun aWrongCodeShowsTheServersMessageAndTheToolbarBackCloses() {
        val code = requestCode()
        // Picks a code that surely differs from the issued one: 111111, or 222222 if 111111 was
        // issued.
        submit(if (code == "111111") "222222" else "111111")
        waitFor { visibleTexts(activity.window.decorView).contains("wrong or expired code") }
        assertFalse(activity.isFinishing)
        assertFalse(ApiProvider.isLoggedIn())

        // The toolbar's navigation button is its only ImageButton, and single fails if there is
        // not exactly one.
        activity.findViewById<Toolbar>(R.id.toolBar).findAll(ImageButton::class.java).single().performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun anInvalidEmailBlocksGetCodeAndOnlySixDigitsEnableLogin() {
        // The malformed email is rejected before any request: get-code stays enabled, the email
        // error shows, and login stays disabled.
        open("ann.example.com")
        getCode.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(getCode.isEnabled)
        assertEquals(activity.getString(R.string.error_email), inputEmail.error.toString())
        assertFalse(login.isEnabled)

        inputEmail.editText!!.setText(email)
        // Five digits raise the code error and keep login disabled; six digits clear both errors
        // and enable it.
        inputCode.editText!!.setText("12345")
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.error_code), inputCode.error.toString())
        assertFalse(login.isEnabled)
        inputCode.editText!!.setText("123456")
        ShadowLooper.idleMainLooper()
        assertNull(inputEmail.error)
        assertNull(inputCode.error)
        assertTrue(login.isEnabled)
    }
}
