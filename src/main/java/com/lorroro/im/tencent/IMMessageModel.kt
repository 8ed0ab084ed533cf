/*
 * Subclasses MessageInfo without adding members, so it carries only inherited state.
 */
package com.lorroro.im.tencent

import com.lorroro.im.uikit.business.chat.model.MessageInfo

class IMMessageModel:MessageInfo()
