/*
 * Declares the operations a push manager offers: finding a PushSupport by PushType, setting and
 * unsetting the user account, pausing and resuming push, and reading cached register ids.
 */
package com.cytevan.push

import android.content.Context

interface PlatformPushManager {

    fun getPushSupport(pushType: PushType): PushSupport?

    fun setUserAccount(context: Context, userAccount: String?)

    fun unsetUserAccount(context: Context, userAccount: String?)

    fun pausePush(context: Context)

    fun resumePush(context: Context)

    val registeredPushSupports: List<PushSupport>

    val cacheRegisterPushIdMap: Map<PushType, String?>

    fun getOnlinePushTag(pushType: PushType): String
}
