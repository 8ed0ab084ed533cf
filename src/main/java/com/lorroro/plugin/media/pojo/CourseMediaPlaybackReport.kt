/*
 * Report for a plain course, keyed only by courseId, with no catalog.
 */
package com.lorroro.plugin.media.pojo

class CourseMediaPlaybackReport(duration: Long, percent: Float, val courseId: String) : MediaPlaybackReport(duration, percent)
