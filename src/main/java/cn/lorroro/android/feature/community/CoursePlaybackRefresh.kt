package cn.lorroro.android.feature.community

import cn.lorroro.android.core.model.CourseLessonPlayback

/**
 * 播放前检查的结果：[playback] 为当前可用的播放信息，[refreshed] 表示是否刚刚重新拉取。
 */
internal data class CoursePlaybackRefresh(
    val playback: CourseLessonPlayback,
    val refreshed: Boolean,
)
