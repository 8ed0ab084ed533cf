/*
 * The secretary count type, giving its API field and push-event name.
 */
package com.cytevan.core.business_center.utils

object SecretaryCountType : MessageCountType("unread_secretary", "secretary_count_changed")
