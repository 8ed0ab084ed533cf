/*
 * Finishes posting a topic once its short video has been uploaded: it settles on a cover image
 * path, uploads that image, then posts the topic with the cover code and video id added to the
 * form fields. When the cover and the video name the same file, a frame is decoded and saved by
 * SaveBitmapFunc as a separate image before uploading. On success it records a page-hit statistic
 * and calls success; errors call fail.
 */
package com.cytevan.community.domain

import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.ImageUpload
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.utils.svideo.UploadSvideoHelper
import com.cytevan.core.support.utils.helper.AppContextHelper
import com.cytevan.core.support.widget.XImageLoader
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class CreateTopicSvideoUploadClass(val groupId: String, private val fieldMap: MutableMap<String, String>) : UploadSvideoHelper.BusinessUploadClass() {

    override fun complete(uploadResponse: UploadSvideoHelper.UploadResponse, success: () -> Unit, fail: () -> Unit){
        if (uploadResponse.cover?.replace("file://", "") == uploadResponse.file?.replace("file://", "")) {
            uploadResponse.cover?.let {
                XImageLoader.get()
                        .loadBitmapAsync(AppContextHelper.getContext(), it)
                        .map(SaveBitmapFunc.instance)
                        .compose(RxHelper.applySchedule())
                        .subscribe({
                            // When videoId is null, neither success nor fail is invoked.
                            uploadResponse.videoId?.let { videoId ->
                                upload(it, videoId, success, fail)
                            }
                        }, {
                            fail()
                        })
            }
        } else {
            // Here the cover is a distinct file and is uploaded directly as a plain path.
            uploadResponse.videoId?.let { upload(uploadResponse.cover?.replace("file://", "")!!, it, success, fail) }
        }
    }

    private fun upload(coverPath: String, videoId: String, success: () -> Unit, fail: () -> Unit) {
        ImageUpload(AppContextHelper.getContext())
                .buildUploadImageObservable(coverPath,"topic_short_video", true)
                .flatMap {
                    // fieldMap is mutated in place, so the caller's map keeps both short-video
                    // entries after this runs.
                    fieldMap.put("shortVideoCover", it.code)
                    fieldMap.put("shortVideoId", videoId)
                    return@flatMap TopicDataSource.get().postTopics(groupId, fieldMap)
                }
                .compose(RxHelper.applySchedule())
                .serviceSubscribeBy(onNext = { model ->
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("我发表的-帖子")
                            .action("成功发布视频帖子")
                            .actionParam("帖子id", model?.topic_id ?: "")
                            .build())
                    success()
                }, onError = {
                    _: Int, _: String? -> fail(
                )
                })
    }


}
