/*
 * Contract for loading an online course catalog's saved playback percent and for posting watched
 * duration and percent, all exposed as Observables.
 */
package com.lorroro.plugin.media.data

import com.lorroro.plugin.media.pojo.MediaPlaybackPojo
import rx.Observable

interface MediaDataSource {

    fun getOnlineCoursePlayback(courseId: String, catalogId: String): Observable<MediaPlaybackPojo>

    fun postCourseReport(courseId: String, duration: Long, percent: Float): Observable<Void>

    fun postOnlineCourseReport(courseId: String, catalogId: String, duration: Long, percent: Float): Observable<Void>

}
