/*
 * Tracks open activities in the order they register, so the one added last counts as current.
 */
package com.calvafen.mvvmlazy.base

import android.app.Activity
import android.content.Context

/**
 *    desc   : 打开中的 Activity 列表，最后打开的在最后
 */
class AppManager private constructor() {
    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun currentActivity(): Activity? = activities.lastOrNull()

    companion object {
        private val instance = AppManager()

        @JvmStatic
        fun getAppManager(): AppManager = instance
    }
}

/**
 * Application context of the current activity. Throws when no activity is registered, because of
 * the !! on a null result.
 */
val appContext: Context
    get() = AppManager.getAppManager().currentActivity()!!.applicationContext
