/*
 * Describes a message listener registration: an optional tag, one peer or group id, a callback for
 * batches of received messages and a callback for group membership events. Msg holds a sender's id
 * and name, the conversation id, an optional profile, the raw message and a list of Android
 * Bundles. Group lists the operator peer ids with a type string. Builder leaves the id and both
 * callbacks null and the tag empty unless they are set.
 */
package com.lorroro.im

import android.os.Bundle
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMUserProfile

/**
 * 消息监听的一些数据
 */
class ListenerMessageParam(
        val tag: String = "",
        /** peerId 和 groupId 任意传一个即可 */
        val peerOrGroupId: String? = null,
        /** 消息回调 */
        val messageListener: ((msg: MutableList<Msg>) -> Unit)?,
        /**
         * 群组相关回调
         * type@Join：加群；type@Quit：退群
         */
        val groupListener: ((msg: Group) -> Unit)?
) {
    class Msg(
            val senderId: String,
            val sender: String,
            /** 群 id 或 peer id */
            val peerOrGroupId: String,
            val timUserProfile: TIMUserProfile?,
            val timMessage: TIMMessage,
            val bundles: MutableList<Bundle>
    ) {
        companion object {
            /** 自定义消息 */
            const val KEY_TYPE = "KEY_TYPE"
            const val KEY_TEXT = "KEY_TEXT"
            const val KEY_CUSTOM_DATA = "KEY_CUSTOM_DATA"
        }
    }

    class Group(
            /** peerId */
            val opUser: MutableList<String>,
            val peerOrGroupId: String,
            val type: String
    ) {
        companion object {
            /** 加群 */
            const val KEY_JOIN = "Join"
            /** 退群 */
            const val KEY_QUIT = "Quit"
        }
    }

    class Builder {
        var peerOrGroupId: String? = null
        var messageListener: ((msg: MutableList<Msg>) -> Unit)? = null
        var groupListener: ((msg: Group) -> Unit)? = null
        var tag: String = ""

        /**
         * Every argument is passed by name, so the constructor's own defaults go unused and the
         * builder's matching defaults apply instead.
         */
        fun build(): ListenerMessageParam {
            return ListenerMessageParam(
                    tag = tag,
                    peerOrGroupId = peerOrGroupId,
                    messageListener = messageListener,
                    groupListener = groupListener
            )
        }
    }
}
