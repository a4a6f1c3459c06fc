/*
 * Builds a settings screen from an XML preference resource and attaches click handlers to its
 * entries. Account state flows from the view model's userFlow into updateUser, which shows or
 * hides the logout entry and fills in the user entry. Login runs through an activity-result
 * launcher: a successful result sets the user entry's text and asks the view model to refresh the
 * user. Other entries open dialogs, start activities from intents, or clear SessionStore after
 * confirmation. onViewCreated must assign the launcher before any click handler calls launchLogin.
 */
package com.mirinex.movies.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.mirinex.movies.activity.LoginActivity
import com.mirinex.movies.base.ApiProvider
import com.mirinex.movies.data.user.User
import com.mirinex.movies.dialog.RouteDialog
import com.mirinex.movies.viewmodel.UserViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import util.SessionStore
import util.showToast
import com.mirinex.movies.ByteTextDecoder
import com.mirinex.movies.R

class SettingFragment : PreferenceFragmentCompat() {

    companion object {
        val TAG: String = SettingFragment::class.java.simpleName
    }

    /**
     * Assigned in onViewCreated and read by launchLogin; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    private val viewModel: UserViewModel by viewModels()

    /**
     * Lazy, so findPreference runs only after onCreatePreferences has built the hierarchy; the
     * result is null if no entry matches the key, hence the safe calls below.
     */
    private val userPreference by lazy {
        findPreference<Preference>(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    private val logoutPreference by lazy {
        findPreference<Preference>(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preference_setting, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 启动登录
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Only RESULT_OK changes anything; a cancelled login leaves the user entry as it was.
            if (it.resultCode == Activity.RESULT_OK) {
                userPreference?.title = ByteTextDecoder.decode(byteArrayOf(), byteArrayOf())
                userPreference?.summary = ByteTextDecoder.decode(byteArrayOf(), byteArrayOf())
                // The text set above stays until the collector in onViewCreated passes a userFlow
                // emission to updateUser.
                viewModel.refreshUser()
            }
        }
        // 点击用户，未登录则去登录
        userPreference?.setOnPreferenceClickListener {
            // A logged-in user's tap does nothing here, and returning false leaves the click
            // unhandled so default preference handling still runs.
            if (!ApiProvider.isLoggedIn()) {
                launchLogin()
            }
            false
        }

        // 更新用户
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view lifecycle scope and is cancelled when the view is
            // destroyed, so updateUser never touches preferences afterwards; every emission, null
            // included, reaches updateUser.
            viewModel.userFlow.collect { user ->
                updateUser(user)
            }
        }

        logoutPreference?.setOnPreferenceClickListener {
            // Logout is followed straight away by the login screen, and the logout entry stays
            // visible until userFlow emits null.
            viewModel.logout()
            launchLogin()
            false
        }

        findPreference<Preference>(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))?.setOnPreferenceClickListener {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
                .setMessage(getString(R.string.statement))
                .setPositiveButton(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), null)
                .show()
            // Returning true marks the click as handled.
            true
        }

        findPreference<Preference>(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))?.setOnPreferenceClickListener {
            // If no installed activity matches the intent, startActivity throws
            // ActivityNotFoundException.
            startActivity(
                Intent(
                    ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()),
                    Uri.parse(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
                )
            )
            true
        }

        findPreference<Preference>(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))?.setOnPreferenceClickListener {
            startActivity(
                Intent(
                    ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()),
                    Uri.parse(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
                )
            )
            true
        }

        findPreference<Preference>(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))?.setOnPreferenceClickListener {
            // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
            val activity = requireActivity() as AppCompatActivity
            RouteDialog(activity) {
                ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()).showToast()
            }
            true
        }

        findPreference<Preference>(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))?.setOnPreferenceClickListener {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
                .setMessage(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
                .setPositiveButton(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf())) { _, _ ->
                    SessionStore.clear()
                }
                .setNegativeButton(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf())) { _, _ -> }
                .show()
            true
        }
    }

    private fun updateUser(user: User?) {
        // The logout entry is shown exactly when a user is present.
        logoutPreference?.isVisible = user != null
        userPreference?.apply {
            if (user != null) {
                title = user.nickname
                summary = user.email
            } else {
                title = getString(R.string.please_login)
                summary = getString(R.string.click_login)
                // The icon is cleared only in the logged-out branch, and setting a user does not
                // restore it.
                icon = null
            }
        }
    }

    private fun launchLogin() {
        // The result arrives in the callback registered in onViewCreated.
        resultLauncher.launch(Intent(requireContext(), LoginActivity::class.java))
    }
}
