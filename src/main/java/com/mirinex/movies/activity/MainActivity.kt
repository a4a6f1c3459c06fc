/*
 * Hosts a three-tab screen: a ViewPager2 shows fragments made by reflection from an ordered class
 * list, and a bottom navigation bar drives which page is current. It also collects the view
 * model's app-info stream. A successful result carrying an update shows a dialog that cannot be
 * dismissed, and a failure shows another one. Every dialog button either opens a link and ends the
 * process, or restarts this activity.
 */
package com.mirinex.movies.activity

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.mirinex.movies.ByteTextDecoder
import com.mirinex.movies.R
import com.mirinex.movies.databinding.ActivityMainBinding
import com.mirinex.movies.fragment.HistoryFragment
import com.mirinex.movies.fragment.HomeFragment
import com.mirinex.movies.fragment.SettingFragment
import com.mirinex.movies.viewmodel.MainActivityViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationBarView
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

class MainActivity : AppCompatActivity() {
    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate.
     */
    private val binding: ActivityMainBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    private val viewModel: MainActivityViewModel by viewModels()
    /**
     * The order of these classes is the page order, and it must match the indices chosen in
     * onNavItemSelected: 0 is home, 1 is history and 2 is settings.
     */
    private val fragmentClasses = mutableListOf<Class<*>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(binding.root)

        // setupFragments must run first, because initViews hands this same list to the adapter,
        // and the adapter reads its size as the page count.
        setupFragments()
        initViews()

        // Collects for as long as lifecycleScope lives, so each new value from appInfo can raise a
        // dialog.
        lifecycleScope.launch {
            viewModel.appInfo.collect({ result ->
                if (result == null) return@collect

                // A null stream value, or a success whose update is null, shows nothing.
                result.onSuccess { update ->
                    if (update == null) return@onSuccess
                    // The title joins a decoded prefix with the version. For example, versionName
                    // "2.1" and versionCode 21 give the prefix followed by "2.1(21)". The link
                    // opened is update.url, or update.altUrl when url is null.
                    MaterialAlertDialogBuilder(this@MainActivity)
                        .setTitle("${ByteTextDecoder.decode(byteArrayOf(), byteArrayOf())}${update.versionName}(${update.versionCode})")
                        .setMessage(update.content)
                        .setCancelable(false)
                        .setPositiveButton(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), { dialog: DialogInterface, which: Int ->
                                           this@MainActivity.startActivity( Intent(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), Uri.parse(update.url ?: update.altUrl)))
                                           // The process is ended right after the external
                                           // activity is started, so the app does not carry on
                                           // past this dialog.
                                           exitProcess(0)
                        })
                        .setNegativeButton(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), { dialog: DialogInterface, which: Int ->
                                           this@MainActivity.startActivity(Intent(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), Uri.parse(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))))
                                           exitProcess(0)
                        })
                        .show()
                }

                // A failed result offers three buttons. Two of them open fixed decoded links and
                // end the process, and the third restarts this activity.
                result.onFailure { exception ->
                    MaterialAlertDialogBuilder(this@MainActivity).apply {
                        setTitle(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
                        setMessage(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
                        setCancelable(false)
                        setPositiveButton(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), { dialog: DialogInterface, which: Int ->
                                          this@MainActivity.startActivity(Intent( ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), Uri.parse(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))))
                                          exitProcess(0)
                        })
                        setNeutralButton(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), { dialog: DialogInterface, which: Int ->
                                         this@MainActivity.startActivity(Intent(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), Uri.parse(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))))
                                         exitProcess(0)
                        })
                        // Finishes this instance and then starts a new one with the same intent
                        // that launched it.
                        setNegativeButton(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), { dialog: DialogInterface, which: Int ->
                                          finish()
                                          startActivity(intent)
                        })
                        show()
                    }
                }
            })
        }
    }

    private fun setupFragments() {
        fragmentClasses += HomeFragment::class.java
        fragmentClasses += HistoryFragment::class.java
        fragmentClasses += SettingFragment::class.java
    }

    private fun initViews() = with(binding) {
        val pager = mainViewpager
        val navigation = bottomNav

        pager.apply {
            // Swiping is disabled, so the page can only change through the navigation bar.
            isUserInputEnabled = false
            // With three pages, a limit of 3 keeps every fragment alive whichever page is current.
            offscreenPageLimit = 3
            adapter = FragmentClassAdapter(supportFragmentManager, lifecycle, fragmentClasses)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Keeps the bar's checked item in step with the pager. The guard skips the
                    // update when that item is already checked.
                    if (!navigation.menu.getItem(position).isChecked)
                        navigation.menu.getItem(position).isChecked = true
                }
            })
        }

        navigation.run {
            labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
            setOnItemSelectedListener { item -> onNavItemSelected(pager, item) }
        }
    }

    fun initData() {}

    private class FragmentClassAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val classes: List<Class<*>>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount(): Int = classes.size
        override fun createFragment(position: Int): Fragment {
            // Requires each class to have a public no-argument constructor and to be a Fragment.
            // Otherwise the reflection call or the cast throws.
            return classes[position].getConstructor().newInstance() as Fragment
        }
    }

    private fun onNavItemSelected(pager: ViewPager2, item: MenuItem): Boolean {
        // Any unknown menu id falls back to page 0.
        val index = when (item.itemId) {
            R.id.nav_home -> 0
            R.id.nav_history -> 1
            R.id.nav_setting -> 2
            else -> 0
        }
        // Passing false jumps without the scroll animation. Returning true lets the bar mark the
        // item as selected.
        pager.setCurrentItem(index, false)
        return true
    }

    companion object {
        /**
         * Exposed as a static field to Java callers, and decoded once when the class is
         * initialised.
         */
        @JvmField
        val TAG: String = ByteTextDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}
