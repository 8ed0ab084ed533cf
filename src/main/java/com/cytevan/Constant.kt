package com.cytevan

/**
 * Type and status codes overlap at 0 and 1, so compare each only within its group.
 */
object Constant {
    /**
     * 直播类型为0时 为rtmp
     */
    const val LIVE_TYPE_RTMP = 0
    /**
     * 直播类型为1时 为flv
     */
    const val LIVE_TYPE_FLV = 1

    /**
     * 直播状态 -- 暂无直播
     */
    const val LIVE_STATUS_NONE = 0

    /**
     * 直播状态 -- 直播中
     */
    const val LIVE_STATUS_LIVE = 1

    /**
     * 直播状态 -- 直播结束
     */
    const val LIVE_STATUS_END = 2
}
