package com.mirinex.movies

import androidx.preference.PreferenceManager

/** One-time start-up work of the app, run from [MoviesApplication] (and `util.Setup`). */
class AppInitializer private constructor() {
    private var initialized = false

    fun initialize() {
        if (initialized) return
        initialized = true
        PreferenceManager.setDefaultValues(MoviesApplication.context, R.xml.preference_player_setting, false)
    }

    companion object {
        private val instance = AppInitializer()

        @JvmStatic
        fun getInstance() = instance
    }
}
