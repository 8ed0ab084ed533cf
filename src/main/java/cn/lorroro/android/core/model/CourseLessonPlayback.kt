/*
 * Serializable lesson playback details; only lessonId is required, and every other field takes its
 * default when missing from input.
 */
package cn.lorroro.android.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CourseLessonPlayback(
    val lessonId: String,
    val title: String = "",
    val coverUrl: String = "",
    val videoUrl: String = "",
    val deliveryMode: String = "cdn_pending",
    val expiresAt: Long = 0
)
