/*
 * Carries a message-fetch request: a group or peer id, a count, an optional starting message and
 * result callbacks. The constructor is internal, so code outside the module gets instances through
 * Builder, which starts count at 10 and everything else at null.
 */
package com.lorroro.im

import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMUserProfile

class GetMessageParam internal constructor(
        /** 会话 id */
        val groupId: String?,
        val peerId: String?,
        /** 获取消息数量 */
        val count: Int,
        /** 从那条消息获取*/
        val lastMsg: TIMMessage?,
        /** 获取消息成功后的回调 */
        open var success: ((MutableList<Msg>) -> Unit)? = null,
        open var fail: ((Int, String) -> Unit)? = null
) {

    class Msg(val timUserProfile: TIMUserProfile?, val timMessage: TIMMessage)

    class Builder {
        var groupId: String? = null
        var peerId: String? = null
        var count: Int = 10
        var lastMsg: TIMMessage? = null
        open var success: ((MutableList<Msg>) -> Unit)? = null
        open var fail: ((Int, String) -> Unit)? = null

        fun build(): GetMessageParam {
            return GetMessageParam(groupId, peerId, count, lastMsg, success, fail)
        }
    }
}
