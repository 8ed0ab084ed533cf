/*
 * Shared timing constants for playback refresh decisions, in seconds and milliseconds.
 */
@file:JvmName("CoursePlaybackSessionKt")

package cn.lorroro.android.feature.community

/**
 * 距服务端过期 300 秒内视为需要刷新；主动刷新的延迟至少一秒。
 */
const val COURSE_PLAYBACK_REFRESH_LEEWAY_SECONDS = 300L
const val COURSE_PLAYBACK_MIN_PROACTIVE_DELAY_MILLIS = 1_000L
