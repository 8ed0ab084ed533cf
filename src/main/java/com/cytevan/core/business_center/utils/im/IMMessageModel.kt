package com.cytevan.core.business_center.utils.im

import com.lorroro.im.uikit.business.chat.model.MessageInfo
import com.lorroro.im.uikit.business.chat.model.MessageInfoUtil
import com.tencent.imsdk.TIMMessage

/**
 * 自定义消息统一使用的 MessageInfo 模型
 */
class IMMessageModel : MessageInfo()

/**
 * The app's message model of an IM message, as the chat's MessageInfoUtil reads it (its text,
 * sender, time and conversation); null for a kind it does not read. A message taken from a
 * fetched message list counts as read.
 */
fun TIMMessage.toIMMessageInfo(fromMessageList: Boolean): IMMessageModel? {
    val info = MessageInfoUtil.TIMMessage2MessageInfo(this) ?: return null
    return IMMessageModel().also {
        it.timMessage = info.timMessage
        it.msgId = info.msgId
        it.msgType = info.msgType
        it.extra = info.extra
        it.isSelf = info.isSelf
        it.fromUser = info.fromUser
        it.msgTime = info.msgTime
        it.status = info.status
        it.peer = info.peer
        it.isGroup = info.isGroup
        it.isRead = info.isRead || fromMessageList
    }
}
