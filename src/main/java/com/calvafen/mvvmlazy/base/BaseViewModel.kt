package com.calvafen.mvvmlazy.base

import androidx.lifecycle.ViewModel

/**
 *    desc   : 页面 ViewModel 基类
 */
open class BaseViewModel : ViewModel()
