/*
 * Activity base that registers itself with AppManager from onCreate to onDestroy. In between, it
 * sets the layout, applies the status bar config and runs initData.
 */
package com.calvafen.mvvmlazy.base.activity

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.calvafen.mvvmlazy.base.AppManager
import com.calvafen.mvvmlazy.base.BaseViewModel
import com.gyf.immersionbar.ImmersionBar

/**
 *    desc   : Activity 基类：布局、状态栏、初始化
 */
abstract class BaseVmActivity<VM : BaseViewModel> : AppCompatActivity() {

    abstract fun initContentView(): Int

    abstract fun initVariableId(): Int

    open fun initData() {}

    /**
     * Subclasses may return a customized ImmersionBar, and onCreate calls init() on it.
     */
    open fun createStatusBarConfig(): ImmersionBar = ImmersionBar.with(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers before the layout and initData, so code they run can already reach this
        // activity through AppManager.
        AppManager.getAppManager().addActivity(this)
        setContentView(initContentView())
        createStatusBarConfig().init()
        initData()
    }

    override fun onDestroy() {
        AppManager.getAppManager().removeActivity(this)
        super.onDestroy()
    }

    fun showMessage(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}
