/*
 * Carries a push token and its provider type from the two-value IMPushType enum, together with the
 * inherited callbacks. Builder leaves the type null and the token empty unless they are set.
 */
package com.lorroro.im

/**
 * 推送 token
 */
class OfflinePushTokenParam(val pushType: IMPushType?, val token: String) : CallBackParam() {
    enum class IMPushType {
        oppo, mi
    }

    class Builder : CallBackParam.Builder() {
        var pushType: IMPushType? = null
        var token: String = ""

        override fun build(): OfflinePushTokenParam {
            val offlinePushTokenParam = OfflinePushTokenParam(pushType = pushType, token = token)
            offlinePushTokenParam.success = success
            offlinePushTokenParam.fail = fail
            return offlinePushTokenParam
        }
    }
}
