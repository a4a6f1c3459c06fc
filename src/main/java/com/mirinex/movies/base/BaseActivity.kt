/*
 * Draws content edge to edge and, on the first insets pass, lets a subclass opt in to padding a
 * RecyclerView by the navigation bar height. Subclasses override shouldAdjustInsets and may
 * override recyclerView; otherwise a RecyclerView is looked for among the direct children of the
 * content root's first child. The toolbar passed to setSupportActionBar closes the activity when
 * its navigation button is clicked.
 */
package com.mirinex.movies.base

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView

open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets ->
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView, null)
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            if (shouldAdjustInsets(top, bottom)) {
                val coordinatorLayout = window.decorView.findViewById<ViewGroup>(android.R.id.content)
                    .getChildAt(0) as ViewGroup
                val recyclerView = this.recyclerView ?: findRecyclerView(coordinatorLayout)
                recyclerView?.apply {
                    // Lets items scroll under the navigation bar while the last item can still
                    // scroll clear of it.
                    clipToPadding = false
                    setPadding(paddingLeft, paddingTop, paddingRight, bottom)
                }
            }
            return@setOnApplyWindowInsetsListener insets
        }
    }

    override fun setSupportActionBar(toolbar: Toolbar?) {
        super.setSupportActionBar(toolbar)
        toolbar?.setNavigationOnClickListener { finish() }
    }

    open fun shouldAdjustInsets(top: Int, bottom: Int): Boolean = false

    open val recyclerView: RecyclerView?
        get() = null

    fun findRecyclerView(parent: ViewGroup): RecyclerView? {
        // Only direct children are checked; a nested RecyclerView is not found, and null is
        // returned.
        for (i in 0..<parent.childCount) {
            val child = parent.getChildAt(i)
            if (child is RecyclerView) return child
        }
        return null
    }
}
