package com.mirinex.movies.activity

import android.view.View
import android.widget.EditText
import com.mirinex.movies.data.user.LoginFrom

// Sends the trimmed e-mail and code to the view model and collects the login result flow.
internal suspend fun submitLogin(
    activity: LoginActivity,
    emailInput: EditText,
    codeInput: EditText,
    v: View
) {
    activity.viewModel.login(
        LoginFrom(
            emailInput.text.toString().trim(),
            codeInput.text.toString().trim()
        )
    ).collect(LoginResultCollector(v, activity))
}
