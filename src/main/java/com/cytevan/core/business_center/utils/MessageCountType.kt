/*
 * Sealed base that pairs an API field with a push-event name.
 */
package com.cytevan.core.business_center.utils

sealed class MessageCountType(val apiField: String = "", val pushEvent: String = "")
