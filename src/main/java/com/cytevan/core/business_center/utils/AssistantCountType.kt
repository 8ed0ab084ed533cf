/*
 * The assistant count type, giving its API field and push-event name.
 */
package com.cytevan.core.business_center.utils

object AssistantCountType : MessageCountType("unread_assistant", "assistant_count_changed")
