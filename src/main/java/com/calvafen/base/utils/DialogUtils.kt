/*
 * Shows a confirm dialog with OK and Cancel on the activity AppManager lists last, and runs one of
 * the two callbacks.
 */
package com.calvafen.base.utils

import androidx.appcompat.app.AlertDialog
import com.calvafen.mvvmlazy.base.AppManager

/**
 *    desc   : 通用弹窗
 */
object DialogUtils {
    fun showConfirmDialog(title: String, message: String, onConfirm: () -> Unit, onCancel: () -> Unit) {
        // Throws if AppManager holds no activity, because currentActivity() returns null then.
        AlertDialog.Builder(AppManager.getAppManager().currentActivity()!!)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() }
            .show()
    }
}
