/*
 * Turns a list of picked media into one editor item per clip for playback. create() builds a
 * separate import project for each MediaInfo from the shared, lazily built video parameters, wraps
 * each config path in a SvideoEditorItemBean, and stores the emitted list through videoInfoData.
 * getVideoInfo and onDestroy read that stored list, so they only see items after create() has
 * emitted.
 */
package com.cytevan.svideo.util

import android.net.Uri
import com.aliyun.qupai.import_core.AliyunImportCreator
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs
import com.lorroro.svideo.editor.bean.AlivcEditInputParam
import com.lorroro.svideo.editor.bean.MediaInfo
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.support.utils.helper.AppContextHelper
import core.support.unsafeLazy
import java.io.File
import rx.Observable

class EditorManager(val videoPaths: List<MediaInfo>) {
    var videoInfos: List<SvideoEditorItemBean>? = null
        private set

    /**
     * Built on first access and fed the constructor's videoPaths, so the parameters always
     * describe the list this manager was created with.
     */
    private val inputParamLazy = unsafeLazy {
        AlivcEditInputParam.Builder()
                .setFrameRate(30)
                .setGop(250)
                .setRatio(2)
                .setVideoQuality(VideoQuality.HD)
                .setResolutionMode(3)
                .setVideoCodec(VideoCodecs.H264_HARDWARE)
                .setCrf(23)
                .setScaleRate(1f)
                .setScaleMode(VideoDisplayMode.FILL)
                .setHasTailAnimation(false)
                .setCanReplaceMusic(true)
                .addMediaInfos(videoPaths)
                .setHasWaterMark(false)
                .setIsMixRecorder(false).build()
    }

    /**
     * Derived from inputParam, so the first read of videoParam builds both lazy values.
     */
    private val videoParamLazy = unsafeLazy {
        inputParam.generateVideoParam()
    }

    private val inputParam get() = inputParamLazy.value

    val videoParam get() = videoParamLazy.value

    /**
     * Returns an empty string for a null list, though create() always passes a one-element list.
     * Each clip ends at startTime + duration: a start of 2000 and a duration of 5000 give an end
     * of 7000, in MediaInfo's units. The config is generated before release() frees the import
     * instance.
     */
    private fun buildProjectConfigure(list: List<MediaInfo>?): String {
        if (list == null) {
            return ""
        }
        val instance = AliyunImportCreator.getImportInstance(AppContextHelper.getContext())
        instance.setVideoParam(videoParam)
        list.forEach { instance.addMediaClip(AliyunVideoClip.Builder().source(it.filePath).startTime(it.startTime).endTime(it.startTime + it.duration).build()) }
        val projectConfig = instance.generateProjectConfigure()
        instance.release()
        return projectConfig
    }

    fun create(): Observable<List<SvideoEditorItemBean>> {

        return Observable.unsafeCreate<List<SvideoEditorItemBean>> { subscriber ->
            val beans: ArrayList<SvideoEditorItemBean> = ArrayList()
            videoPaths.forEachIndexed { index, mediaInfo ->
                val uri = Uri.fromFile(File(buildProjectConfigure(listOf(mediaInfo))))
                beans.add(SvideoEditorItemBean(index, uri))
            }
            subscriber.onNext(beans)
            subscriber.onCompleted()
        }.doOnNext { videoInfoData = it }
                .compose(RxHelper.applySchedule<List<SvideoEditorItemBean>>())
    }

    /**
     * Returns null until create() has emitted, and for any position out of range.
     */
    fun getVideoInfo(position: Int): SvideoEditorItemBean? {
        return videoInfos?.getOrNull(position)
    }

    var videoInfoData:List<SvideoEditorItemBean>?
        get() = videoInfos
        set(value) {videoInfos = value}

    /**
     * Destroys every item's editor but keeps the list, so getVideoInfo still returns the destroyed
     * items afterwards.
     */
    fun onDestroy() {
        videoInfos?.forEach { item ->
            item.mAliyunIEditor?.onDestroy()
        }
    }
}
