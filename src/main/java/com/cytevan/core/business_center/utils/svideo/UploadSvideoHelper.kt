/*
 * A process-wide singleton runs one short video upload at a time. It binds UploadSvideoService and
 * follows the upload's progress through a broadcast receiver that init registers on the
 * application context. Each broadcast is parsed into an UploadResponse, which updates the success,
 * fail and completed flags, unbinds the service once the upload ends, and is cached and passed to
 * the single callback. When the current Build carries a BusinessUploadClass, reported progress is
 * capped at 99 until that class's complete step reports success or failure. start does nothing
 * until the previous upload has completed, and release clears the cached state.
 */
package com.cytevan.core.business_center.utils.svideo

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.IBinder
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.helper.AppContextHelper
import java.io.Serializable

class UploadSvideoHelper {
    companion object {
        const val TAG = "UploadSvideoHelper"

        @JvmStatic
        fun get(): UploadSvideoHelper {
            // InstanceHolder is initialised on first access, so the receiver is registered the
            // first time get() is called.
            return InstanceHolder.instance
        }
    }

    private object InstanceHolder {
        val instance = UploadSvideoHelper()
    }

    /**
     * Only one listener is kept, and setting a new one replaces the old.
     */
    private var callback:((UploadResponse) -> Unit)? = null
    private var success = false
    private var fail = false
    private var response: UploadResponse? = null
    /**
     * Starts true so the first start proceeds; start sets it to false, and a terminal broadcast or
     * release sets it back to true.
     */
    private var completed = true
    /**
     * Guards unbindService, which throws if the connection is not currently bound.
     */
    internal var bound = false
    internal var lastBuild: Build? = null

    init {
        val application = AppContextHelper.getContext()
        val listener = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val uploadResponse =
                        get().getData(intent)
                uploadResponse?.let {
                    XLogUtil.log().d("cover："+it.cover)
                    // state: 0 uploading, 1 success, -1 fail
                    if (it.state != 0) {
                        if (it.state == 1) {
                            setSuccess(true)
                        } else if (it.state == -1) {
                            setFail(true)
                        }
                        setCompleted(true)
                        if (bound) {
                            AppContextHelper.getContext().unbindService(conn)
                            bound = false
                        }
                    }
                    // Example: the service reports state 1 with progress 100. The listener first
                    // sees 99 with state 0, then complete runs and reports 100 with state 1 on
                    // success or 99 with state -1 on failure. File and cover come from the Build,
                    // not from the broadcast.
                    if (it.state == 1 && lastBuild?.businessUploadClass != null) {
                        val build = lastBuild!!
                        actionListener(
                            UploadResponse(
                                build.videoPath,
                                build.cover,
                                99,
                                0, it.videoId)
                        )
                        build.businessUploadClass!!.complete(it, {
                            actionListener(
                                UploadResponse(
                                    build.videoPath,
                                    build.cover,
                                    100,
                                    1, it.videoId)
                            )
                        }, {
                            actionListener(
                                UploadResponse(
                                    build.videoPath,
                                    build.cover,
                                    99,
                                    -1, it.videoId)
                            )
                        })
                    } else {
                        if (lastBuild?.businessUploadClass != null) {
                            // This keeps 100 back until the business step has finished.
                            if (it.progress == 100) {
                                it.progress = 99
                            }
                        }
                        // Without a business class, broadcasts are passed through unchanged.
                        actionListener(it)
                    }
                }
            }
        }
        val intentFilter = IntentFilter("lorroro.broadcast.action.upload")
        // RECEIVER_NOT_EXPORTED exists from API 33 and stops other apps from delivering this
        // action to the receiver.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(listener, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            application.registerReceiver(listener, intentFilter)
        }
    }

    private fun actionListener(response: UploadResponse) {
        // The response is cached even when no callback is set, so a later listener can replay it.
        this.response = response
        if(callback != null) {
            callback?.invoke(response)
        }
    }


    fun isCompleted(): Boolean {
        return completed
    }

    fun isFail(): Boolean {
        return fail
    }

    fun isSuccess(): Boolean {
        return success
    }

    /**
     * This does nothing while an upload is running, because start checks completed.
     */
    fun reStartLast() {
        lastBuild?.let { start(it) }
    }

    /**
     * The success and fail flags and the callback are left as they are.
     */
    fun release() {
        completed = true
        response = null
        lastBuild = null
        if (bound) {
            AppContextHelper.getContext().unbindService(conn)
            bound = false
        }
    }

    fun setCompleted(completed: Boolean) {
        this.completed = completed
    }

    fun setFail(fail: Boolean) {
        this.fail = fail
    }

    fun setSuccess(success: Boolean) {
        this.success = success
    }

    /**
     * With needGetCacheUploadResponse set, the new listener at once receives the last cached
     * response, if any.
     */
    fun setUploadResponseListener(listener:((UploadResponse) -> Unit)?, needGetCacheUploadResponse: Boolean = false) {
        callback = listener
        if (needGetCacheUploadResponse) {
            response?.let { actionListener(it) }
        }
    }

    /**
     * progress is mutable so the receiver can lower 100 to 99.
     */
    class UploadResponse(val file: String?, val cover: String?, var progress: Int, val state: Int, val videoId: String?)

    class Build : UploadSvideoService.Build {
        override val videoPath: String
        override val cover: String
        val businessUploadClass: BusinessUploadClass?

        constructor(videoPath: String, cover: String, clazz: BusinessUploadClass? = null) : super(videoPath, cover) {
            this.videoPath = videoPath
            this.cover = cover
            businessUploadClass = clazz
        }
    }

    fun start(
        build: Build
    ) {
        // A call made while an upload is in progress is ignored, and no callback is invoked.
        if(completed) {
            completed = false
            success = false
            fail = false

            this.lastBuild = build
            XLogUtil.log().d("UploadSvideoHelper："+build.cover)
            val intent = Intent(AppContextHelper.getContext(), UploadSvideoService::class.java).apply {
                action = "com.lorroro.core.action.upload"
                putExtra("PARAM_KEY", build)
            }
            val parentActivity = AppContextHelper.getContext()
            // BIND_AUTO_CREATE starts the service if it is not running, and bound is set right
            // away so a terminal broadcast or release will unbind it.
            parentActivity.bindService(intent, conn,
                Context.BIND_AUTO_CREATE
            )
            bound = true
        }
    }

    /**
     * The binder is ignored, and progress arrives only through broadcasts.
     */
    internal val conn =
        object : ServiceConnection {
            override fun onServiceConnected(
                name: ComponentName?,
                service: IBinder?
            ) { }
            override fun onServiceDisconnected(name: ComponentName?) { }
        }

    private fun getData(intent: Intent?): UploadResponse? {
        if (intent == null) return null
        // Missing extras default to progress 0 and state 0, which the receiver treats as still
        // uploading.
        val percent = intent.getIntExtra("KEY_PROGRESS", 0)
        val state = intent.getIntExtra("KEY_STATE", 0)
        val cover = intent.getStringExtra("KEY_COVER")
        val videoId = intent.getStringExtra("KEY_VIDEO_ID")
        val filePath = intent.getStringExtra("KEY_VIDEO_PATH")
        return UploadResponse(filePath, cover, percent, state, videoId)
    }

    /**
     * It runs after the service reports success, and its success and fail callbacks produce the
     * final report.
     */
    abstract class BusinessUploadClass : Serializable {
        abstract fun complete(
            uploadResponse: UploadResponse,
            success: () -> Unit,
            fail: () -> Unit
        )
    }

}
