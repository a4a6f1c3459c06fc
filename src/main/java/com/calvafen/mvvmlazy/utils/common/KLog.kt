/*
 * Sends debug messages to the Android log under a given tag.
 */
package com.calvafen.mvvmlazy.utils.common

import android.util.Log

/**
 *    desc   : 日志
 */
object KLog {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
