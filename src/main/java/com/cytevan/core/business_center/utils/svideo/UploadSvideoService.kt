/*
 * Uploads a short video to the VOD service from a bound Service and reports status through
 * broadcasts. Binding with the upload action reads a Serializable Build from the intent and
 * broadcasts a starting state. It then asks the backend for an upload address and auth, and hands
 * them to the VOD client. The client and the progress value live in the companion, so all
 * instances share them until destroy() runs from onDestroy. Outcomes are broadcast with state 0
 * for in progress, 1 for success and -1 for failure.
 */
package com.cytevan.core.business_center.utils.svideo

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.VODUploadClient
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig
import com.aliyun.qupaiokhttp.RequestParams
import com.cytevan.core.business_center.data.repository.CommonDataSource
import com.cytevan.core.business_center.model.pojo.UploadVideoInfoPojo
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.XLogUtil
import java.io.Serializable
import java.net.URLEncoder
import rx.functions.Func1

class UploadSvideoService : Service() {

  companion object {
    /**
     * onBind starts an upload only when the intent carries this action; any other action binds
     * without doing anything.
     */
    const val ACTION_COMPRESS = "com.lorroro.core.action.upload"
    const val PARAM_KEY = "PARAM_KEY"
    const val BROADCAST_UPLOAD_ACTION = "lorroro.broadcast.action.upload"

    const val KEY_VIDEO_PATH = "KEY_VIDEO_PATH"
    const val KEY_PROGRESS = "KEY_PROGRESS"
    const val KEY_VIDEO_ID = "KEY_VIDEO_ID"
    const val KEY_COVER = "KEY_COVER"
    const val KEY_STATE = "KEY_STATE"

    private const val TAG = "短视频上传"
    /**
     * Shared by every service instance because it sits in the companion; created in onCreate only
     * when null and released by destroy().
     */
    private var mUploader: VODUploadClient? = null
    /**
     * Last percentage reported, so failure broadcasts carry how far the upload got.
     */
    private var progress: Int = 0

    /**
     * Stops and drops the shared client and resets progress; until onCreate runs again,
     * uploadVideo finds no client and broadcasts failure.
     */
    fun destroy() {
      if (mUploader != null) {
        mUploader!!.stop()
        mUploader = null
      }
      progress = 0
    }
  }

  /**
   * Payload passed under PARAM_KEY; Serializable so it can travel in intent extras.
   */
  open class Build(
      open val videoPath: String,
      open val cover: String
  ) : Serializable

  /**
   * Upload target and credentials from the backend; the mappers turn null response fields into
   * empty strings.
   */
  class UploadInfo(val videoId: String,
                   val uploadAddress: String,
                   val uploadAuth: String)

  override fun onBind(intent: Intent?): IBinder? {
    XLogUtil.log().d("onBind")
    if (intent != null && ACTION_COMPRESS == intent.action) {
      // A missing extra yields null, so the path and cover fall back to empty strings below.
      val build = intent.getSerializableExtra(PARAM_KEY) as Build?
      val cover = build?.cover ?: ""

      // Reset so a new upload does not report the previous file's percentage.
      progress = 0

      // State 0 with progress 0 and no video id tells listeners the upload has begun.
      notifyBroadcast(build?.videoPath ?: "", "", cover, progress, 0)
      postUploadInfo("Android Video",
          build?.videoPath ?: "",
          URLEncoder.encode(build?.videoPath ?: ""),
          cover,
          {
            uploadVideo(build?.videoPath ?: "", cover, it)
          }
      )
    }
    /**
     * No binder is returned; callers learn results only through the broadcasts.
     */
    return null
  }

  override fun onCreate() {
    super.onCreate()
    XLogUtil.log().d("onCreate")
    if (mUploader == null) {
      mUploader = VODUploadClientImpl(applicationContext)
      // Uploads in parts of 1 MiB, that is 1,048,576 bytes.
      mUploader!!.setPartSize(1 * 1024 * 1024)
      mUploader!!.setRecordUploadProgressEnabled(false)
      // Up to three retries, with connect and socket timeouts of 30,000 ms each.
      val httpClientConfig = VodHttpClientConfig.builder()
          .setMaxRetryCount(3)
          .setConnectionTimeout(30 * 1000)
          .setSocketTimeout(30 * 1000)
          .build()
      mUploader!!.setVodHttpClientConfig(httpClientConfig)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    XLogUtil.log().d("onDestroy")
    destroy()
  }

  /**
   * Every status change goes out as one broadcast with the same five extras.
   */
  private fun notifyBroadcast(videoPath: String, videoId: String, cover: String, progress: Int, state: Int) {
    sendBroadcast(Intent(BROADCAST_UPLOAD_ACTION)
        .putExtra(KEY_COVER, cover)
        .putExtra(KEY_PROGRESS, progress)
        .putExtra(KEY_STATE, state)
        .putExtra(KEY_VIDEO_ID, videoId)
        .putExtra(KEY_VIDEO_PATH, videoPath)
    )
  }

  /**
   * Requests credentials for fileName and passes them to success; a null result or an API failure
   * broadcasts state -1 instead, keeping the current progress.
   */
  private fun postUploadInfo(title: String,
                             file: String,
                             fileName: String,
                             cover: String,
                             success: (UploadInfo) -> Unit) {
    (CommonDataSource.Factory.get() as CommonDataSource)
        .postVideoUploadInfo(title, fileName)
        .map(UploadInfoMapper)
        .serviceSubscribeBy(
            onNext = {
              if (it != null) {
                success(it)
              } else {
                XLogUtil.log().e("Get video upload auth info failed")
                notifyBroadcast(file, "", cover, UploadSvideoService.progress, -1)
              }
            },
            onApiFailure = { code, msg ->
              XLogUtil.log().e("Get video upload auth failed, errorCode:$code, msg:$msg")
              notifyBroadcast(file, "", cover, UploadSvideoService.progress, -1)
            }
        )
  }

  /**
   * Same flow as postUploadInfo, but renews credentials for an existing videoId when the upload
   * token expires.
   */
  private fun refreshUploadInfo(videoId: String,
                                file: String,
                                cover: String,
                                success: (UploadInfo) -> Unit) {
    RequestParams()
        .addFormDataPart("videoId", videoId)
    (CommonDataSource.Factory.get() as CommonDataSource)
        .refreshVideoUploadInfo(videoId)
        .map(UploadInfoRefreshMapper)
        .serviceSubscribeBy(
            onNext = {
              if (it != null) {
                success(it)
              } else {
                XLogUtil.log().e("Get video upload auth info failed")
                notifyBroadcast(file, "", cover, UploadSvideoService.progress, -1)
              }
            },
            onApiFailure = { code, msg ->
              XLogUtil.log().e("Get video upload auth failed, errorCode:$code, msg:$msg")
              notifyBroadcast(file, "", cover, UploadSvideoService.progress, -1)
            }
        )
  }

  /**
   * Converts the response to UploadInfo, replacing null fields with empty strings.
   */
  private object UploadInfoMapper : Func1<UploadVideoInfoPojo, UploadInfo> {
    override fun call(pojo: UploadVideoInfoPojo): UploadInfo {
      return UploadInfo(pojo.videoId ?: "",
          pojo.uploadAddress ?: "",
          pojo.uploadAuth ?: "")
    }
  }

  private object UploadInfoRefreshMapper : Func1<UploadVideoInfoPojo, UploadInfo> {
    override fun call(pojo: UploadVideoInfoPojo): UploadInfo {
      return UploadInfo(pojo.videoId ?: "",
          pojo.uploadAddress ?: "",
          pojo.uploadAuth ?: "")
    }
  }

  /**
   * Registers the callbacks, then replaces the client's queue with this one file and starts it.
   */
  private fun uploadVideo(videoPath: String, cover: String, uploadInfo: UploadInfo) {
    if (mUploader != null) {
      mUploader!!.init(object : VODUploadCallback() {
        override fun onUploadSucceed(uploadFileInfo: UploadFileInfo?) {
          notifyBroadcast(videoPath, uploadInfo.videoId, cover, 100, 1)
        }

        override fun onUploadProgress(uploadFileInfo: UploadFileInfo?, uploadedSize: Long,
                                      totalSize: Long) {
          // Integer percentage: 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25;
          // multiplying first keeps small fractions from truncating to zero.
          progress = (uploadedSize * 100 / totalSize).toInt()
          notifyBroadcast(videoPath, uploadInfo.videoId, cover, progress, 0)
        }

        override fun onUploadFailed(uploadFileInfo: UploadFileInfo?, code: String?,
                                    message: String?) {
          notifyBroadcast(videoPath, uploadInfo.videoId, cover, progress, -1)
        }

        override fun onUploadTokenExpired() {
          // Fetches fresh credentials for the same videoId and restarts the upload through
          // uploadVideo with them.
          refreshUploadInfo(uploadInfo.videoId, videoPath, cover) {
            uploadVideo(videoPath, cover, it)
          }
        }

        override fun onUploadStarted(uploadFileInfo: UploadFileInfo?) {
          // The client receives the auth and address only once it reports that the file has
          // started.
          mUploader?.setUploadAuthAndAddress(uploadFileInfo,
              uploadInfo.uploadAuth,
              uploadInfo.uploadAddress)
        }

        // Retries are handled by the client's retry settings; nothing is broadcast for them.
        override fun onUploadRetry(code: String?, message: String?) {}

        override fun onUploadRetryResume() {}

      })

      // Earlier queued files are cleared so only this video is uploaded.
      mUploader!!.clearFiles()
      mUploader!!.addFile(videoPath, null)
      mUploader!!.start()
    } else {
      // With no client, failure is reported at the current progress.
      notifyBroadcast(videoPath, uploadInfo.videoId, cover, progress, -1)
    }
  }
}
