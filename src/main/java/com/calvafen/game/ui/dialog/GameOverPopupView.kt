/*
 * Centered popup that builds a time text above a Restart button in code when the popup is created.
 */
package com.calvafen.game.ui.dialog

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView

/**
 *    desc   : 游戏结束弹窗，显示用时
 */
class GameOverPopupView(context: Context, private val time: String) : CenterPopupView(context) {

    /**
     * Null until onCreate runs, so callers can attach a click handler only after that.
     */
    var btnRestart: Button? = null
        private set

    override fun onCreate() {
        btnRestart = Button(context).apply { text = "Restart" }
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = time })
            addView(btnRestart)
        })
    }
}
