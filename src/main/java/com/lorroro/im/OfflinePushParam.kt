/*
 * Wraps one optional handler that takes a TIMOfflinePushNotification; Builder starts it as null
 * and passes it unchanged to the constructor.
 */
package com.lorroro.im

import com.tencent.imsdk.TIMOfflinePushNotification

class OfflinePushParam(
        /**
         * 离线推送通知到达后的回调
         *
         * @param [notification]
         */
        val handleNotification: ((notification: TIMOfflinePushNotification) -> Unit)?
) {
    class Builder {
        var handleNotification: ((notification: TIMOfflinePushNotification) -> Unit)? = null
        fun build(): OfflinePushParam{
            return OfflinePushParam(handleNotification)
        }
    }
}
