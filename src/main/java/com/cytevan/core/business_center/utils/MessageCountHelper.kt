/*
 * A singleton holding register and getCount, each taking a MessageCountType.
 */
package com.cytevan.core.business_center.utils

object MessageCountHelper {
    fun register(messageCountType: MessageCountType) {
    }

    fun getCount(messageCountType: MessageCountType) {

    }
}
