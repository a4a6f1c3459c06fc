package com.calvafen.base.entity

import com.google.gson.annotations.SerializedName

/**
 *    desc   : 首页数据
 */
data class HomeInfo(
    var balance: Int, //提现余额
    var redpack: Int, //体力值
    var comm: Int, //今日金币收益
    var withdrawal: String, //累计提现
    @SerializedName("ad_interval_time")
    var adIntervalTime: Int, //广告间隔时间
    @SerializedName("ad_reward_day_max_num")
    var adNum: Int, //广告每日最大观看次数
    @SerializedName("ad_count")
    var watchedAdNum: Int, //当前已观看的广告次数
    @SerializedName("index_ad")
    var tips: String, //首页提示
)
