/*
 * Centered popup with a solved message and one button, labelled OK in random mode and Next
 * otherwise.
 */
package com.calvafen.game.ui.dialog

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView

/**
 *    desc   : 过关弹窗；随机模式下按钮返回，否则进入下一关
 */
class GameWinPopupView(context: Context, private val isRandomMode: Boolean) : CenterPopupView(context) {

    /**
     * Null until onCreate builds it, so a click handler can be attached only once the popup has
     * been created.
     */
    var btnNext: Button? = null
        private set

    override fun onCreate() {
        btnNext = Button(context).apply { text = if (isRandomMode) "OK" else "Next" }
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = "Solved!" })
            addView(btnNext)
        })
    }
}
