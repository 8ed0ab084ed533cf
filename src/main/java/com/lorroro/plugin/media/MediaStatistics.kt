/*
 * Lazily created singleton that fronts MediaRepository for playback progress. It fetches the saved
 * progress of an online course catalog and posts playback reports. The endpoint is chosen by the
 * report's concrete subclass.
 */
package com.lorroro.plugin.media

import com.lorroro.plugin.media.pojo.CourseMediaPlaybackReport
import com.lorroro.plugin.media.pojo.MediaPlaybackPojo
import com.lorroro.plugin.media.pojo.MediaPlaybackReport
import com.lorroro.plugin.media.pojo.OnlineCourseMediaPlaybackReport
import com.lorroro.plugin.media.repository.MediaRepository
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.XLogUtil
import rx.Observable

class MediaStatistics {

    companion object {
        /**
         * Kotlin's lazy defaults to synchronized initialization, so concurrent first calls to
         * get() share one instance.
         */
        private val singletonHolder = lazy { MediaStatistics() }

        @JvmStatic
        fun get(): MediaStatistics {
            return singletonHolder.value
        }
    }

    fun getMediaPlayback(onlineCourseId: String, catalogId: String): Observable<MediaPlaybackPojo> {
        return MediaRepository.get().getOnlineCoursePlayback(onlineCourseId, catalogId)
    }

    fun postMediaPlaybackReport(report: MediaPlaybackReport) {
        XLogUtil.log().i("postMediaPlaybackReport duration is ${report.duration} percent is ${report.percent} type is OnlineCourseMediaPlaybackReport ${report is OnlineCourseMediaPlaybackReport}")
        // A report of any other MediaPlaybackReport subclass is only logged and never sent. The
        // Observable is handed to serviceSubscribeBy and not returned, so the caller sees no
        // outcome of the post.
        if (report is CourseMediaPlaybackReport) {
            MediaRepository.get().postCourseReport(report.courseId, report.duration, report.percent)
                    .serviceSubscribeBy()
        }
        else if (report is OnlineCourseMediaPlaybackReport) {
            MediaRepository.get().postOnlineCourseReport(report.courseId, report.catalogId, report.duration, report.percent)
                    .serviceSubscribeBy()
        }
    }

}
