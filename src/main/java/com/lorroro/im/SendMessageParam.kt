/*
 * Bundles the inputs for sending one message: a group or peer target, a Text or Custom kind with a
 * text or byte payload, an optional existing TIMMessage, and optional success and fail callbacks.
 */
package com.lorroro.im

import com.tencent.imsdk.TIMMessage

class SendMessageParam(
    val groupId: String,
    val peerId: String,
    val type: Type,
    val text: String,
    val data: ByteArray?,
    val timMessage: TIMMessage?,
    var success: ((TIMMessage) -> Unit)? = null,
    var fail: ((Int, String) -> Unit)? = null
) {
    enum class Type {
        Text,
        Custom
    }

    class Builder {
        var text = ""
        var data: ByteArray? = null
        var type = Type.Text
        var groupId = ""
        var peerId = ""
        var timMessage: TIMMessage? = null
        var success: ((TIMMessage) -> Unit)? = null
        var fail: ((Int, String) -> Unit)? = null

        /**
         * Each call builds a new instance from the fields' current values, so one builder can be
         * changed and reused.
         */
        fun build(): SendMessageParam {
            return SendMessageParam(
                groupId,
                peerId,
                type,
                text,
                data,
                timMessage,
                success,
                fail
            )
        }
    }
}
