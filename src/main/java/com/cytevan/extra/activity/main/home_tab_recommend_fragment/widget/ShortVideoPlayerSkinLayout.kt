/*
 * Overlay skin for a short-video player that sits on top of the video surface. It runs every touch
 * through a gesture detector and turns player status messages into changes to a cover image, a
 * loading image and a play/pause icon. Two panels come from ViewStubs and are inflated on first
 * use: the user-info panel is inflated by setUserData and the progress panel by the first hide of
 * the user-info panel. Once inflated, the two panels alternate visibility. Click listeners are
 * copied into a panel when it is inflated. Seek changes from the progress panel go back out
 * through the listener passed to setListener.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytevan.activity.R
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.widget.XImageLoader
import com.cytevan.core.support.widget.show
import com.cytevan.extra.widget.DefaultPlayerProgressPanel
import com.cytevan.extra.widget.UserInfoOfShortVideoPanel
import com.cytevan.media.video.listener.IVideoPlayerSkinLayoutListener
import com.cytevan.media.video.player.PlayerStatus
import com.cytevan.media.video.view.IVideoPlayerSkinLayout
import core.support.unsafeLazy
import java.math.BigDecimal

class ShortVideoPlayerSkinLayout : ConstraintLayout, IVideoPlayerSkinLayout {
    /**
     * Lazy lookups run only on first access, which comes after the constructor has inflated the
     * merge layout into this view.
     */
    private val ivBackground by unsafeLazy {
        findViewById<ImageView>(com.cytevan.job.R.id.ivBackground)
    }
    private val ivLoading by unsafeLazy {
        findViewById<ImageView>(R.id.ivLoading)
    }
    private val stubUserInfoPanel by unsafeLazy {
        findViewById<ViewStub>(R.id.stubUserInfoPanel)
    }
    /**
     * Read only after isUserInfoPanelInflated() is true or right after the stub is inflated. Every
     * use in this class is guarded that way.
     */
    internal val vUserInfoPanel by unsafeLazy {
        findViewById<UserInfoOfShortVideoPanel>(R.id.vUserInfoPanel)
    }

    private val stubProgressPanel by unsafeLazy {
        findViewById<ViewStub>(R.id.stubProgressPanel)
    }
    /**
     * Like vUserInfoPanel, this is read only once the progress stub has been inflated.
     */
    private val vProgressPanel by unsafeLazy {
        findViewById<DefaultPlayerProgressPanel>(R.id.vProgressPanel)
    }

    /**
     * Holds the last URL given to setBackground, so a repeat call with the same URL skips clearing
     * and reloading the cover.
     */
    private var backgroundUrl: String = ""
    /**
     * These listeners are copied into a panel at the moment it is inflated. Assigning one after
     * that does not reach the panel, except doubleClickListener, which is read on each double tap.
     */
    var recommendGoodsClickListener: OnClickListener? = null
    var recommendGoodsTipClickListener: OnClickListener? = null
    var commentClickListener: OnClickListener? = null
    var collectClickListener: OnClickListener? = null
    var praiseClickListener: OnClickListener? = null
    var followClickListener: OnClickListener? = null
    var playClickListener: OnClickListener? = null
    var doubleClickListener: OnClickListener? = null
    private var listener: IVideoPlayerSkinLayoutListener?= null

    /**
     * All three constructors do the same setup. Each inflates the merge layout with this view as
     * its root and routes every touch through a new gesture detector.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.merge_short_video_player_skin, this, true)
        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent?): Boolean {
                // Double taps are ignored, and return false, until setUserData has inflated the
                // user-info panel. After that, doubleClickListener runs only from the LoginSuccess
                // callback of the login check.
                if (isUserInfoPanelInflated()) {
                    UserDataUtil.getInstance().onLoginIsSuccessClick(context, object :
                        UserDataUtil.UserIsLoginInterface {
                        override fun LoginSuccess() {
                            doubleClickListener?.onClick(this@ShortVideoPlayerSkinLayout)
                        }
                    })
                    return true
                }
                return false
            }

            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                // The tap toggles between the two panels. After setUserData, the first tap hides
                // the user-info panel and inflates the progress panel. The second tap shows the
                // user-info panel again and makes the progress panel INVISIBLE. The tap is
                // consumed even when nothing is inflated yet.
                if (isUserInfoPanelInflated()) {
                    if (vUserInfoPanel.visibility == View.VISIBLE) {
                        hideUserInfoPanel()
                    } else {
                        showUserInfoPanel()
                    }
                }
                return true
            }
        })
        // Returning true for every event, ACTION_DOWN included, keeps the later events of each
        // gesture coming to this view, so the detector can see taps and double taps.
        setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                gestureDetector.onTouchEvent(event)
                return true
            }
        })
    }

    /**
     * Same setup as the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.merge_short_video_player_skin, this, true)
        val gestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent?): Boolean {
                    if (isUserInfoPanelInflated()) {
                        UserDataUtil.getInstance().onLoginIsSuccessClick(
                            context,
                            object : UserDataUtil.UserIsLoginInterface {
                                override fun LoginSuccess() {
                                    doubleClickListener?.onClick(this@ShortVideoPlayerSkinLayout)
                                }
                            })
                        return true
                    }
                    return false
                }

                override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                    if (isUserInfoPanelInflated()) {
                        if (vUserInfoPanel.visibility == View.VISIBLE) {
                            hideUserInfoPanel()
                        } else {
                            showUserInfoPanel()
                        }
                    }
                    return true
                }
            })
        setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                gestureDetector.onTouchEvent(event)
                return true
            }
        })
    }

    /**
     * Same setup as the single-argument constructor, with a default style attribute passed to the
     * superclass.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.merge_short_video_player_skin, this, true)
        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent?): Boolean {
                if (isUserInfoPanelInflated()) {
                    UserDataUtil.getInstance().onLoginIsSuccessClick(context, object :
                        UserDataUtil.UserIsLoginInterface {
                        override fun LoginSuccess() {
                            doubleClickListener?.onClick(this@ShortVideoPlayerSkinLayout)
                        }
                    })
                    return true
                }
                return false
            }

            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                if (isUserInfoPanelInflated()) {
                    if (vUserInfoPanel.visibility == View.VISIBLE) {
                        hideUserInfoPanel()
                    } else {
                        showUserInfoPanel()
                    }
                }
                return true
            }
        })
        setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                gestureDetector.onTouchEvent(event)
                return true
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach resets the skin to the user-info state. Before setUserData has run, neither
        // panel is inflated, so this has no effect.
        showUserInfoPanel()
    }

    override fun onDestroy() {

    }

    override fun receivePlayerMessage(newStatus: PlayerStatus) {
        // Prepared shows the pause icon, because playback is running, and hides the loading image.
        // Completion and Stop bring the cover back with the play icon. The first I-frame hides the
        // cover. Icon, progress and duration updates are dropped while the progress panel is not
        // inflated.
        if (newStatus is PlayerStatus.Prepared) {
            setPlayButtonImageResource(com.cytevan.job.R.drawable.ic_player_pause)
            hideLoading()
        } else if (newStatus is PlayerStatus.Completion || newStatus is PlayerStatus.Stop) {
            ivBackground.visibility = View.VISIBLE
            setPlayButtonImageResource(com.cytevan.job.R.drawable.icon_play_video)
        } else if (newStatus is PlayerStatus.Pause || newStatus is PlayerStatus.Error) {
            setPlayButtonImageResource(com.cytevan.job.R.drawable.icon_play_video)
        } else if (newStatus is PlayerStatus.ReceiveFirstIFrame) {
            ivBackground.visibility = View.GONE
        } else if (newStatus is PlayerStatus.PlayingUpdate) {
            updateProgress(newStatus.playingDurationInSecond)
        } else if (newStatus is PlayerStatus.TotalDurationUpdate) {
            updateDuration(newStatus.totalDurationInSecond)
        } else if (newStatus is PlayerStatus.Loading) {
            showLoading()
        }
    }

    /**
     * The old drawable is cleared before the new load so the previous cover does not stay on
     * screen while the new URL loads.
     */
    fun setBackground(url: String, options: Options?) {
        if (backgroundUrl != url) {
            backgroundUrl = url
            ivBackground.setImageDrawable(null)
            ivBackground.show(url, options)
        }
    }

    private fun hideLoading() {
        ivLoading.visibility = GONE
    }

    /**
     * The first call inflates the progress panel instead of setting its visibility. Later calls
     * only make it VISIBLE again.
     */
    internal fun hideUserInfoPanel() {
        if (isUserInfoPanelInflated()) {
            vUserInfoPanel.visibility = View.INVISIBLE
        }
        if (isProgressViewPanelInflated()) {
            vProgressPanel.visibility = View.VISIBLE
        } else {
            inflateProgressViewPanel()
        }
    }

    /**
     * Inflates only once. After inflation, seeks made on the panel are forwarded as PlayingUpdate
     * messages to the listener from setListener. They are dropped if that listener is null.
     */
    private fun inflateProgressViewPanel() {
        if (isProgressViewPanelInflated()) {
            return
        }
        stubProgressPanel.inflate()
        vProgressPanel.playClickListener = playClickListener
        vProgressPanel.progressChangeListener = object :
            DefaultPlayerProgressPanel.OnProgressChangeListener {
            override fun onProgressChange(progress: Int, playingRatio: BigDecimal) {
                listener?.pushPlayerMessage(PlayerStatus.PlayingUpdate(progress, playingRatio))
            }
        }
    }

    /**
     * Inflates only once, so repeated setUserData calls reuse the same panel and keep the
     * listeners copied on the first call.
     */
    private fun inflateUserInfoPanel() {
        if (isUserInfoPanelInflated()) {
            return
        }
        stubUserInfoPanel.inflate()

        vUserInfoPanel.followClickListener = followClickListener
        vUserInfoPanel.collectClickListener = collectClickListener
        vUserInfoPanel.praiseClickListener = praiseClickListener
        vUserInfoPanel.commentClickListener = commentClickListener
        vUserInfoPanel.recommendGoodsListener = recommendGoodsClickListener
        vUserInfoPanel.recommendGoodsTipClickListener = recommendGoodsTipClickListener

    }

    // A ViewStub loses its parent once it has been inflated.
    private fun isProgressViewPanelInflated(): Boolean {
        return stubProgressPanel.parent == null
    }

    /**
     * Uses the same stub-parent test as the progress panel.
     */
    internal fun isUserInfoPanelInflated(): Boolean {
        return stubUserInfoPanel.parent == null
    }

    /**
     * A status that arrives before the progress panel exists leaves that panel with whatever icon
     * its layout gives it.
     */
    private fun setPlayButtonImageResource(@DrawableRes resId: Int) {
        if (isProgressViewPanelInflated()) {
            vProgressPanel.setPlayButtonImageResource(resId)
        }
    }

    private fun showLoading() {
        ivLoading.visibility = VISIBLE
        // The load is posted so it runs after the current layout pass. The second null check
        // inside the posted block stops a duplicate load when several Loading statuses are posted
        // before the first posted block runs.
        if (ivLoading.drawable == null) {
            ivLoading.post {
                if (ivLoading.drawable == null) {
                    XImageLoader.get().show(ivLoading, R.drawable.video_loading)
                }
            }
        }
    }

    /**
     * Only changes the visibility of panels that are already inflated. It never inflates either
     * one.
     */
    internal fun showUserInfoPanel() {
        if (isUserInfoPanelInflated()) {
            vUserInfoPanel.visibility = View.VISIBLE
        }
        if (isProgressViewPanelInflated()) {
            vProgressPanel.visibility = View.INVISIBLE
        }
    }

    private fun updateDuration(duration: Int) {
        // Duration updates are dropped until the progress panel has been inflated.
        if (isProgressViewPanelInflated()) {
            vProgressPanel.setDuration(duration)
        }
    }

    private fun updateProgress(progress: Int) {
        // Progress updates are dropped until the progress panel has been inflated.
        if (isProgressViewPanelInflated()) {
            vProgressPanel.setProcess(progress)
        }
    }

    /**
     * Stored and used by the progress panel's seek callback to push messages back to the player.
     */
    override fun setListener(listener: IVideoPlayerSkinLayoutListener?) {
        this.listener = listener
    }

    fun setUserData(userId: String,
                    author: String,
                    avatarUrl: String,
                    avatarHangingMark: String,
                    authorVerifiedType: String,
                    authorWechatId: String,
                    isFriend: Boolean,
                    summary: String,
                    recommendGoodsCount: Int,
                    recommendGoods: String,
                    collected: Boolean,
                    collectCount: Int,
                    praised: Boolean,
                    praiseCount: Int,
                    commentCount: Int,
                    ) {
        // The first call inflates the user-info panel and copies the listeners into it. Single and
        // double taps have an effect only after this.
        inflateUserInfoPanel()
            vUserInfoPanel.setData(
                userId,
                author,
                avatarUrl,
                avatarHangingMark,
                authorVerifiedType,
                authorWechatId,
                isFriend,
                summary,
                recommendGoodsCount,
                recommendGoods,
                collected,
                collectCount,
                praised,
                praiseCount,
                commentCount
            )
    }
}
