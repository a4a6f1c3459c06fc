/*
 * Keeps the game's progress as two ints in a private preferences file, read and written through
 * one shared instance.
 */
package com.calvafen.base.utils

import android.content.Context
import com.calvafen.base.entity.GameInfo
import com.calvafen.mvvmlazy.base.appContext

/**
 *    desc   : 用户数据，保存在 SharedPreferences
 */
class UserInfoUtils private constructor() {

    private val prefs get() = appContext.getSharedPreferences("game_user_info", Context.MODE_PRIVATE)

    /**
     * Each read builds a fresh GameInfo, so changing its fields saves nothing until it is assigned
     * back. Missing keys read as strength 5 and level 1.
     */
    var gameInfo: GameInfo
        get() = GameInfo(prefs.getInt(KEY_STRENGTH, 5), prefs.getInt(KEY_UNLOCK_LEVEL, 1))
        set(value) {
            prefs.edit()
                .putInt(KEY_STRENGTH, value.strength)
                .putInt(KEY_UNLOCK_LEVEL, value.unlockLevel)
                .apply()
        }

    companion object {
        private const val KEY_STRENGTH = "strength"
        private const val KEY_UNLOCK_LEVEL = "unlock_level"
        private val instance = UserInfoUtils()

        @JvmStatic
        fun getInstance(): UserInfoUtils = instance
    }
}
