/*
 * Runs one level of a grid puzzle. It reads the level and a random-mode flag from the launching
 * intent, derives a background image and grid size from the level, and hands both to the game
 * view. When the view reports a win, a popup either closes the screen in random mode or raises and
 * saves the unlocked level, then advances if strength remains. Advancing costs one strength and is
 * refused past level 100 or beyond the unlocked level.
 */
package com.calvafen.game.ui.activity

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.calvafen.base.entity.GameInfo
import com.calvafen.base.utils.DialogUtils
import com.calvafen.base.utils.UserInfoUtils
import com.calvafen.game.R
import com.calvafen.game.ui.dialog.GameOverPopupView
import com.calvafen.game.ui.dialog.GameWinPopupView
import com.calvafen.game.ui.view.HuaRongGameView
import com.calvafen.mvvmlazy.base.AppManager
import com.calvafen.mvvmlazy.base.BaseViewModel
import com.calvafen.mvvmlazy.base.activity.BaseVmActivity
import com.calvafen.mvvmlazy.base.appContext
import com.calvafen.mvvmlazy.utils.common.KLog
import java.util.Random

/**
 *    desc   : 游戏界面
 */
class GameActivity : BaseVmActivity<BaseViewModel>() {

    /**
     * goNext and the win popup read and change this object with !!, so they rely on initData
     * having loaded it.
     */
    private var gameInfo: GameInfo? = null
    private var currentLevel: Int = 1
    private lateinit var gameView: HuaRongGameView
    private lateinit var tvCurrentLevel: TextView
    private lateinit var ivTips: ImageView
    private lateinit var chronometer: Chronometer
    private var isRandomMode = false

    override fun initContentView(): Int = R.layout.game_activity_game

    override fun initVariableId(): Int = 0

    override fun initData() {
        super.initData()
        gameInfo = UserInfoUtils.getInstance()?.gameInfo
        intent?.extras?.let {
            // Falls back to level 1 when the extra is missing.
            currentLevel = it.getInt("level",1)
            isRandomMode = it.getBoolean("isRandomMode", false)
        }
        tvCurrentLevel = findViewById(R.id.tv_current_level)
        chronometer = findViewById(R.id.chronometer)
        gameView = findViewById(R.id.gameView)
        ivTips = findViewById(R.id.iv_tips)
        gameView.setOnGameStatusListener {
            showGameWinDialog()
        }
        if (isRandomMode){
            // nextInt(16) yields 0 to 15, so random mode plays a level from 5 to 20, and the level
            // label is made visible only outside this mode.
            currentLevel = Random().nextInt(16) + 5
        }else{
            tvCurrentLevel.visibility = View.VISIBLE
        }
        // The level has to be set up before the view is marked as started.
        setGameLevel(currentLevel)
        gameView.setStarted(true)
    }

    private fun setGameLevel(level: Int) {
        // Level mod 4 picks the image, for example level 5 gives 1 and game_bg_1, while level 8
        // gives 0 and game_bg_4.
        val groupType = level % 4
        val imgRes = when (groupType) {
            1 -> R.mipmap.game_bg_1
            2 -> R.mipmap.game_bg_2
            3 -> R.mipmap.game_bg_3
            else -> R.mipmap.game_bg_4
        }
        // The grid grows by one every four levels, for example level 1 gives a 3x3 grid and level
        // 5 gives 5/4+3 = 4, a 4x4 grid.
        val count = (level / 4) + 3
        val bitmap = BitmapFactory.decodeResource(resources, imgRes)
        gameView.initView(count, count, bitmap)
        // The same image is shown as a reference picture.
        ivTips.setImageResource(imgRes)
        KLog.d("tag", "level $level $count $imgRes")
    }

    private fun goNext() {
        gameInfo!!.let {
            // With no strength left, the screen closes instead of advancing.
            if (it.strength > 0) {
                if (currentLevel + 1 > 100) {
                    showMessage("恭喜您,当前已是最后一关!")
                    return
                }
                // Only already unlocked levels can be entered, and the win popup raises
                // unlockLevel first so that the next level passes this check.
                if (currentLevel + 1 > it.unlockLevel) {
                    showMessage("当前关卡未通过，无法跳过~");
                    return
                }
                currentLevel += 1
                // Strength is reduced on the shared object in memory, and goNext does not store it
                // back itself.
                it.strength -= 1
                tvCurrentLevel.text = "LEVEL $currentLevel"
                setGameLevel(currentLevel)
            } else {
                showMessage("当前体力不足~")
                finish()
            }
        }
    }

    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR)
    }

    override fun onBackPressed() {
        // 弹窗
        DialogUtils.showConfirmDialog("温馨提示", "是否确认退出本次游戏?", {
            finish()
        }, {

        })
    }

    /**
     * 提示弹窗
     */
    private fun showGameWinDialog() {
        val popupView = GameWinPopupView(AppManager.getAppManager().currentActivity() as Context, isRandomMode)
        XPopup.Builder(appContext)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(popupView)
            .show()
        popupView.btnNext?.setOnClickListener {
            popupView.dialog.dismiss()
            if (isRandomMode) {
                finish()
            } else {
                val gameInfo = gameInfo!!
                // 1.通关奖励 更新解锁关卡数据
                if (currentLevel < 100 && currentLevel + 1 > gameInfo.unlockLevel) {
                    gameInfo.unlockLevel = currentLevel + 1
                    UserInfoUtils.getInstance()?.gameInfo = gameInfo
                }
                // goNext checks strength again before it advances.
                if (gameInfo.strength > 0) {
                    // 2.体力值够用进入下一关
                    goNext()
                } else {
                    showMessage("当前体力不足~")
                    finish()
                }
            }
        }
    }

    /**
     * game over dialog
     */
    private fun showGameOverDialog(time: String) {
        val popupView = GameOverPopupView(AppManager.getAppManager().currentActivity() as Context, time)
        XPopup.Builder(appContext)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(popupView)
            .show()
        // Restarting just closes the screen.
        popupView.btnRestart?.setOnClickListener {
            popupView.dialog.dismiss()
            finish()
        }
    }
}
