/*
 * Plays a single video, given by a path or address, in a player layout with a back button.
 * goActivity puts the path in the Intent, and videoPath reads it on first use. initAllData styles
 * the status bar, configures the player to loop, picks a stream type from the path's suffix and
 * starts playback. The pause, resume and destroy hooks forward lifecycle events to the player, so
 * playback stops when the screen is left and the player is released when the activity ends.
 */
package com.cytevan.core.business_center.activity

import android.app.Activity
import android.content.Intent
import android.graphics.PixelFormat

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.business_center.utils.StatusBarUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.media.player.VideoBean
import com.cytevan.media.video.player.VideoPlayer

import core.support.unsafeLazy

import kotlinx.android.synthetic.main.activity_video_preview.*

/**
 * 视频预览
 */
class VideoPreviewActivity : BusinessBaseActivity() {
    companion object {
        private const val KEY_PATH = "KEY_PATH"

        @JvmStatic
        fun goActivity(activity: Activity, path: String) {
            val intent = Intent(activity, VideoPreviewActivity::class.java)
            FillIntent.fillIntentArguments(intent,
                    KEY_PATH to path)
            activity.startActivity(intent)
        }
    }


    // Read on first access in initAllData; null if the extra was not supplied.
    private val videoPath by unsafeLazy { intent.getStringExtra(KEY_PATH) }

    override fun onCreateViewLayoutId(): Int {
        // The window's pixel format is switched to translucent as a side effect of supplying the
        // layout id.
        window.setFormat(PixelFormat.TRANSLUCENT)
        return R.layout.activity_video_preview
    }


    override fun findViewByIds() {

    }

    override fun initListener() {
        // Enlarges the back button's touch area by 35dp converted to pixels, so taps slightly
        // outside the icon still close the screen.
        XViewUtil.expandViewTouchDelegate(ivBack, XDensityUtil.dp2px(35f))
        ivBack.setOnClickListener { finish() }
    }

    override fun initAllData() {
        StatusBarUtil.setStatusBarMode(this, false)
        // Status bar colour is set from a resource to match the dark player background.
        StatusBarUtil.setStatusBarColorResource(this, R.color.black_141414)

        vPlayerPlayerLayout.configPlayer(VideoPlayer(this))
        vPlayerPlayerLayout.configSkin()
        vPlayerPlayerLayout.setRenderMode(1)
        // Looping means playback restarts at the end instead of stopping.
        vPlayerPlayerLayout.setLoop(true)
        // 2: hls, 0: flv, 1: other
        val type = if (videoPath?.endsWith("hls") == true) 2
        else if (videoPath?.endsWith("flv") == true) 0
        else 1
        // The suffix test is case-sensitive: "a.hls" gives 2, "a.flv" gives 0, while "a.FLV",
        // "a.mp4" or a null path give 1.
        vPlayerPlayerLayout.start(
                VideoBean(
                        videoPath,
                        "",
                        type)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips these calls when the synthetic view lookup yields null. Release
        // frees the player once the activity is gone.
        vPlayerPlayerLayout?.release()
    }

    override fun onPause() {
        super.onPause()
        // Playback pauses and resumes with the activity, so the video stops while the screen is in
        // the background.
        vPlayerPlayerLayout?.pauseFromLifecycle()
    }

    override fun onResume() {
        super.onResume()
        vPlayerPlayerLayout?.resumeFromLifecycle()
    }
}
