package com.cytevan.core.business_center.utils.im

import com.lorroro.im.uikit.business.chat.model.MessageInfo

/**
 * 自定义消息统一使用的 MessageInfo 模型
 */
class IMMessageModel : MessageInfo()
