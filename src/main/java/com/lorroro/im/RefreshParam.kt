/*
 * Wraps an optional callback that receives a list of recent-conversation entries; each entry has a
 * fixed peer and a mutable nickname, content and unread count.
 */
package com.lorroro.im

class RefreshParam(
        /** 最近的会话 */
        val refreshConversation: ((msg: MutableList<Msg>) -> Unit)?
) {
    class Msg(
            val peer: String,
            var nikeName: String?,
            var content: String?,
            var unreadCount: Long
    )

    class Builder {
        var refreshConversation: ((msg: MutableList<Msg>) -> Unit)? = null
        fun build(): RefreshParam {
            return RefreshParam(refreshConversation)
        }
    }
}
