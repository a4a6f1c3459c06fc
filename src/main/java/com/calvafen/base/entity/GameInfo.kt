package com.calvafen.base.entity

/**
 *    desc   : 游戏进度：体力值、已解锁关卡
 */
data class GameInfo(
    var strength: Int,
    var unlockLevel: Int,
)
