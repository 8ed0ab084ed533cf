package com.cytevan.extra.activity.main.home_tab_recommend_fragment

/**
 * 直播状态：无
 */
const val LIVE_STATUS_NONE = 0

/**
 * 直播状态：直播中
 */
const val LIVE_STATUS_LIVE = 1

/**
 * 直播状态：已结束
 */
const val LIVE_STATUS_END = 2
