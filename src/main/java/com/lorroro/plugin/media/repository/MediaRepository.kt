/*
 * Serves the media data source by passing each call to the V3 API service and wrapping the
 * returned Observable with the base repository's load. The service defaults to a middleware object
 * when XCompat reports a proxy conflict, otherwise to one built by ServiceFactory. Every call
 * sends a course type: the online calls send the online type, and the plain report sends the
 * normal type.
 */
package com.lorroro.plugin.media.repository

import android.content.Context

import com.lorroro.plugin.media.data.MediaDataSource
import com.lorroro.plugin.media.network.MediaV3ApiMiddleware
import com.lorroro.plugin.media.network.MediaV3ApiService
import com.lorroro.plugin.media.pojo.MediaPlaybackPojo
import com.cytevan.core.business_center.network.BaseRepository
import com.cytevan.core.business_center.network.ServiceFactory
import com.cytevan.core.support.utils.XCompat
import com.cytevan.core.support.utils.helper.AppContextHelper

import rx.Observable

/**
 * 多媒体数据仓库
 * @see [MediaDataSource]
 */
internal class MediaRepository constructor(
        context: Context,
        private var serviceV3: MediaV3ApiService = if (XCompat.isKotlinProxyConflict()) MediaV3ApiMiddleware() else ServiceFactory.getInstance().createV3(MediaV3ApiService::class.java)
) : BaseRepository(context), MediaDataSource {
	
	companion object {
		/**
		 * Kotlin's default lazy is synchronized, so the one instance is built with the app context
		 * on the first get() call and reused after that.
		 */
		private val singleton by lazy { MediaRepository(AppContextHelper.getContext()) }
		
		@JvmStatic
		fun get(): MediaDataSource {
			return singleton
		}
		
		const val COURSE_TYPE_ONLINE = "online_course"
		const val COURSE_TYPE_NORMAL = "normal_course"
		
		/**
		 * Field selection sent with the playback request, so the response carries only percent.
		 */
		const val FIELDS_GET_ONLINE_COURSE_PLAYBACK = "{" +
				// 学习进度百分比
				"percent" +
				"}"
	}
	
	override fun getOnlineCoursePlayback(courseId: String, catalogId: String): Observable<MediaPlaybackPojo> {
		return load(serviceV3.getOnlineCoursePlayback(COURSE_TYPE_ONLINE, courseId, catalogId, FIELDS_GET_ONLINE_COURSE_PLAYBACK))
	}
	
	/**
	 * Reports under the normal course type and has no catalog id, unlike the online report.
	 */
	override fun postCourseReport(courseId: String, duration: Long, percent: Float): Observable<Void> {
		return load(serviceV3.postCourseReport(COURSE_TYPE_NORMAL, courseId, duration, percent))
	}
	
	// 在线课程记录播放进度
	override fun postOnlineCourseReport(courseId: String, catalogId: String, duration: Long, percent: Float): Observable<Void> {
		return load(serviceV3.postOnlineCourseReport(COURSE_TYPE_ONLINE, courseId, catalogId, duration, percent))
	}
}
