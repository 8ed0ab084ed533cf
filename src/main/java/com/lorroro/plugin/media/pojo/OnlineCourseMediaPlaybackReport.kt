package com.lorroro.plugin.media.pojo

/**
 * 播放的是大学视频
 *
 * courseId 大学ID
 *
 * catalogId 视频的ID
 **/
class OnlineCourseMediaPlaybackReport(duration: Long, percent: Float, val courseId: String, val catalogId: String) : MediaPlaybackReport(duration, percent)
