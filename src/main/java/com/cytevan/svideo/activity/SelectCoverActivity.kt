/*
 * Lets the user pick a cover frame from the video whose path arrives in the launch intent, and
 * returns the saved frame's file path to the caller. A thumbnail strip is fetched 500 ms after
 * setup into a horizontal list. A player is created on the texture view once its surface is
 * available and torn down when that surface is destroyed. Moving the seek bar seeks the player and
 * records the time. Submit then fetches one frame at that recorded time through a separate
 * fetcher, saves it, and finishes with RESULT_OK.
 */
package com.cytevan.svideo.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface
import android.view.TextureView
import android.view.ViewTreeObserver
import android.widget.SeekBar

import com.aliyun.svideo.player.AliyunISVideoPlayer
import com.aliyun.svideo.player.AliyunSVideoPlayerCreator
import com.aliyun.svideo.player.PlayerCallback
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode
import com.aliyun.svideo.sdk.external.thumbnail.AliyunIThumbnailFetcher
import com.aliyun.svideo.sdk.external.thumbnail.AliyunThumbnailFetcherFactory
import com.cytevan.core.business_center.activity.BusinessBaseActivity
import com.cytevan.core.business_center.image_loader.ImageLoaderUtil
import com.cytevan.core.business_center.utils.StatusBarUtil
import com.cytevan.core.business_center.utils.Util
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.svideo.R
import com.cytevan.svideo.adapter.VideoTrimAdapter
import com.cytevan.svideo.widget.HorizontalListView

import core.support.unsafeLazy

import kotlinx.android.synthetic.main.activity_select_cover.*

import java.lang.ref.SoftReference
import java.util.UUID

class SelectCoverActivity : BusinessBaseActivity(),HorizontalListView.OnScrollCallBack{

    /**
     * Read once from the launch intent on first use; it may be null if the extra is absent.
     */
    private val videoPath: String ? by unsafeLazy { intent.getStringExtra(KEY_PATH) }

    /**
     * Each item is a sixth of the screen width, e.g. 1080 / 6 = 180 px.
     */
    private val adapter: VideoTrimAdapter by unsafeLazy { VideoTrimAdapter(this,ArrayList(),XScreenUtil.getScreenWidth()/THUMBNAIL_COUNT) }

    /**
     * The strip fetcher; its totalDuration also drives the seek bar mapping, so it depends on the
     * source added in requestThumbItemTime.
     */
    private val mThumbnailFetcher by unsafeLazy { AliyunThumbnailFetcherFactory.createThumbnailFetcher() }
    /**
     * A separate fetcher for the cover, configured at the texture view's size rather than the
     * strip's thumbnail size.
     */
    private val mCoverThumbnailFetcher by unsafeLazy { AliyunThumbnailFetcherFactory.createThumbnailFetcher() }
    private var mPlayer: AliyunISVideoPlayer? = null
    private var mSurface: Surface? = null
    /**
     * The last sought time; it stays 0 until the seek bar moves, so an immediate submit asks for
     * the frame at time 0.
     */
    private var mEndTime: Long = 0

    override fun onCreateViewLayoutId() = R.layout.activity_select_cover

    override fun findViewByIds() {

    }

    override fun initAllData() {
        lvImageList.setOnScrollCallBack(this)
        lvImageList.adapter = adapter
        // Delayed so the strip loads after the layout settles; the same Runnable is removed in
        // onDestroy.
        lvImageList.postDelayed(mInitThumbnails,500)
        vTextureViewCover.viewTreeObserver
                .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    // Runs once before the first draw: it attaches the surface listener, then
                    // unregisters itself so later frames skip this work.
                    override fun onPreDraw(): Boolean {
                        vTextureViewCover.surfaceTextureListener = vTextureViewCoverListener
                        resizeLayout()
                        val observer = vTextureViewCover.viewTreeObserver
                        if (observer.isAlive) {
                            observer.removeOnPreDrawListener(this)
                        }
                        return true
                    }
                })
    }

    override fun initListener() {

        StatusBarUtil.setStatusBarMode(this,false)
        StatusBarUtil.setStatusBarColorResource(this,R.color.black_141414)
        tvBack.setOnClickListener{
            finish()
        }
        vSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, targetValue: Int, fromUser: Boolean) {
                targetValue.toFloat().let {
                    // Progress becomes a Float so the division isn't truncated: progress 50 of max
                    // 100 over a 10000 duration gives 5000.
                    val time = (mThumbnailFetcher.totalDuration * (it / vSeekBar.max)).toLong()
                    seek(time)
                }

            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        tvSubmit.setOnClickListener {
            requestThumbnailCover()
        }
    }

    private val mInitThumbnails: Runnable = Runnable {
        requestThumbItemTime()
    }
    override fun onDestroy() {
        // The callback is removed first so a pending strip fetch cannot start while the fetchers
        // are being released.
        lvImageList.removeCallbacks(mInitThumbnails)
        super.onDestroy()
        mThumbnailFetcher.release()
        mCoverThumbnailFetcher.release()
    }
    private val vTextureViewCoverListener = object :TextureView.SurfaceTextureListener{
        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            // The player is stopped and released before its Surface, so it never draws into a
            // released surface.
            if (null != mPlayer) {
                mPlayer!!.stop()
                mPlayer!!.release()
                mPlayer = null
            }
            if (null != mSurface) {
                mSurface!!.release()
                mSurface = null
            }
            return false
        }

        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            // Guards against building a second player if the surface becomes available again while
            // one exists.
            if (mPlayer == null) {
                mSurface = Surface(surface)
                mPlayer = AliyunSVideoPlayerCreator.createPlayer()
                mPlayer!!.init(this@SelectCoverActivity)
                mPlayer!!.setPlayerCallback(object : PlayerCallback {
                    override fun onPlayComplete() {

                    }

                    override fun onError(errorCode: Int) {
                        Log.e(TAG, "错误码 : $errorCode")
                    }

                    // Fits the video inside the view's box. For a 1920x1080 video (ratio 1.78) in
                    // a 1080x1920 view (ratio 0.5625), the video is wider, so width stays 1080 and
                    // height becomes 1080 / 1.78 ≈ 607.
                    override fun onDataSize(width: Int, height: Int) {
                        val layoutParams = vTextureViewCover.layoutParams
                        val widthHeightRatio = width.toFloat() / height.toFloat()
                        if (widthHeightRatio >= vTextureViewCover.width.toFloat() / vTextureViewCover.height){
                            layoutParams.width = vTextureViewCover.width
                            layoutParams.height = (vTextureViewCover.width / widthHeightRatio).toInt()
                        }else{
                            layoutParams.height = vTextureViewCover.height
                            layoutParams.width = (vTextureViewCover.height * widthHeightRatio).toInt()
                        }
                        vTextureViewCover.layoutParams = layoutParams
                        mPlayer!!.setDisplaySize(layoutParams.width, layoutParams.height)
                    }
                })
                mPlayer!!.setDisplay(mSurface)
                mPlayer!!.setSource(videoPath)
            }
        }

    }

    private fun resizeLayout() {
    }
    /**
     * Asks for one frame at the middle of slot position (1-based), where duration is one slot's
     * length; a failed frame triggers a request for a neighbouring slot.
     */
    private fun requestFetchThumbnail(duration: Long, position: Int, count: Int) {

        class ThumbnailCompletion : AliyunIThumbnailFetcher.OnThumbnailCompletion {
            var direction = 1
            override fun onError(errorCode: Int) {
                Log.w(TAG, "requestThumbnailImage error msg: $errorCode")
            }

            override fun onThumbnailReady(frameBitmap: Bitmap?, l: Long) {
                // Good frames go to the adapter in callback order; the position isn't passed, so
                // list order follows arrival.
                if (frameBitmap != null && !frameBitmap.isRecycled) {
                    Log.i(TAG, "onThumbnailReady  put: $position" + " ,l = " + l / 1000)

                    val bitmapSoftReference = SoftReference(frameBitmap)
                    adapter.add(bitmapSoftReference)
                } else {
                    if (position == 0) {
                        direction = 1
                    } else if (position == count) {
                        direction = -1
                    }
                    // A null or recycled frame is replaced by a frame from a neighbouring
                    // position. Each call makes a new completion, so the direction starts at 1 and
                    // turns to -1 only at position count, the last one.
                    val targetPosition = position + direction
                    Log.i(TAG, "requestThumbnailImage  failure: thisPosition = $position" + "newPosition = " + targetPosition)
                    requestFetchThumbnail(duration, targetPosition, count)
                }
            }
        }

        // Slot midpoint: with slot length d, position 1 asks for d/2 and position 7 asks for 6d +
        // d/2.
        val times = longArrayOf(duration * (position - 1) + duration / 2)
        Log.d(TAG, "requestThumbnailImage() times :" + times[0] + " ,position = " + position)
        mThumbnailFetcher.requestThumbnailImage(times, ThumbnailCompletion())
    }

    private fun requestThumbItemTime() {

        // Thumbnails are square at a seventh of the screen width, e.g. 1080 / 7 = 154 px, and one
        // more slot is requested than THUMBNAIL_COUNT.
        val width: Int = XScreenUtil.getScreenWidth() / (THUMBNAIL_COUNT+1)
        val height: Int = width

        val fastStart: Long = 0
        // A start of 0 and an end of Int.MAX_VALUE take in the whole video.
        val fastEnd = Integer.MAX_VALUE.toLong()
        val startPos: Long = 0

        mThumbnailFetcher.addVideoSource(videoPath, fastStart, fastEnd, startPos)
        mThumbnailFetcher.setParameters(width, height, AliyunIThumbnailFetcher.CropMode.Mediate, VideoDisplayMode.SCALE, THUMBNAIL_COUNT + 1)

        // Splits the whole duration into seven equal slots, one per requested frame.
        val duration = mThumbnailFetcher.totalDuration / (THUMBNAIL_COUNT + 1)
        // Positions run 1 through 7 inclusive, matching the 1-based slot formula in
        // requestFetchThumbnail.
        for (position in 1..THUMBNAIL_COUNT+1) {
            requestFetchThumbnail(duration, position, THUMBNAIL_COUNT+1)
        }
    }

    /**
     * Scroll events are only logged; they don't change the sought time.
     */
    override fun onScrollDistance(count: Long?, distanceX: Int) {
        Log.d(TAG, "count:" + count + "|distanceX:" + distanceX)
    }

    /**
     * 获取封面图
     */
    private fun requestThumbnailCover() {
        // The loading dialog stays up until a frame is saved, saving fails, or the fetch reports
        // an error.
        showProgressDialogLoading()
        // Every call, including the retry after a null frame, adds the source and sets the
        // parameters again before requesting.
        mCoverThumbnailFetcher.addVideoSource(videoPath, 0, Integer.MAX_VALUE.toLong(), 0)
        // Uses the view's current size, which onDataSize may already have shrunk to the video's
        // aspect ratio.
        mCoverThumbnailFetcher.setParameters(vTextureViewCover.width,
                vTextureViewCover.height, AliyunIThumbnailFetcher.CropMode.Mediate, VideoDisplayMode.SCALE, 2)

        // A single frame is requested at the last time recorded by seek.
        mCoverThumbnailFetcher.requestThumbnailImage(longArrayOf(mEndTime), object : AliyunIThumbnailFetcher.OnThumbnailCompletion {
            override fun onError(errorCode: Int) {
                XToastUtil.showToast("获取封面图失败，请重新选择")
                dismissProgressDialog()
            }

            override fun onThumbnailReady(bitmap: Bitmap?, timestamp: Long) {
                // A null or recycled frame retries at the same time, so the dialog stays up across
                // attempts.
                if (bitmap == null || bitmap.isRecycled) {
                    requestThumbnailCover()
                } else {
                    // A random UUID name keeps each save from overwriting an earlier one; a null
                    // or empty path leaves the user on this screen to try again.
                    val path = ImageLoaderUtil.saveImageToLocal(bitmap,UUID.randomUUID().toString())
                    if (path.isNullOrEmpty()){
                        XToastUtil.showToast("获取封面图失败，请重新选择")
                    }else{
                        val intent = Intent()
                        intent.putExtra(RESULT_KEY_COVER_PATH, path)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    // Reached on both the saved and failed branches, so the dialog is dismissed
                    // either way.
                    dismissProgressDialog()
                }
            }
        })
    }

    private fun seek(time: Long) {
        // The time is recorded even with no player, so the cover can still be chosen before
        // playback exists.
        if (mPlayer != null) {
            mPlayer!!.seek(time)
        }
        mEndTime = time
    }

    companion object{
        private const val TAG = "SelectCoverActivity"
        private const val THUMBNAIL_COUNT = 6
        private const val KEY_PATH = "KEY_PATH"
        const val RESULT_KEY_COVER_PATH = "RESULT_KEY_COVER_PATH"
        @JvmStatic
        fun goActivity(activity:Activity,path: String, requestCode:Int){
            if (!Util.isFastClick()) {
                val intent = Intent(activity, SelectCoverActivity::class.java).putExtra(KEY_PATH, path)
                activity.startActivityForResult(intent, requestCode)
            }
        }
    }

}
