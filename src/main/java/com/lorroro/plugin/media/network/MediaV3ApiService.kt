/*
 * Retrofit declarations for the course study record and report endpoints; each returns a Call of
 * BaseBean. Both report methods share one form-encoded POST path and differ by type and the
 * catalog_id field.
 */
package com.lorroro.plugin.media.network

import com.lorroro.plugin.media.pojo.MediaPlaybackPojo
import com.cytevan.core.business_center.models.base.BaseBean
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MediaV3ApiService {

    /**
     * 获取媒体播放进度
     */
    @GET("education/course/study/record.json")
    fun getOnlineCoursePlayback(@Query("type") type: String, @Query("course_id") courseId: String, @Query("catalog_id") catalogId: String, @Query("fields") fields: String): Call<BaseBean<MediaPlaybackPojo>>


    /**
     * 提交 "普通视频" 播放时间
     */
    @POST("education/course/study/report.json")
    @FormUrlEncoded
    fun postCourseReport(@Field("type") type: String, @Field("course_id") courseId: String, @Field("duration") duration: Long, @Field("percent") percent: Float): Call<BaseBean<Void>>


    /**
     * 提交 "大学视频" 播放时间
     */
    @POST("education/course/study/report.json")
    @FormUrlEncoded
    fun postOnlineCourseReport(@Field("type") type: String, @Field("course_id") courseId: String, @Field("catalog_id") catalogId: String, @Field("duration") duration: Long, @Field("percent") percent: Float): Call<BaseBean<Void>>

}
