/*
 * Flow collector that turns each login Result into an action on the given LoginActivity and view.
 */
package com.mirinex.movies.activity

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.mirinex.movies.data.user.User
import kotlinx.coroutines.flow.FlowCollector

/** Closes the login screen with RESULT_OK on success, shows the server's message otherwise. */
class LoginResultCollector(private val v: View, private val activity: LoginActivity) : FlowCollector<Result<User>> {
    override suspend fun emit(value: Result<User>) {
        value.onSuccess {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }.onFailure {
            // toString() turns a missing message into the text null instead of failing.
            Snackbar.make(v, it.message.toString(), Snackbar.LENGTH_LONG).show()
        }
    }
}
