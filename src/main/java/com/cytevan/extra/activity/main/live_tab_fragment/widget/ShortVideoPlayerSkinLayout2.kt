/*
 * Draws the overlay above a short-video player: a cover image, a loading spinner, and two panels
 * that are inflated on demand from ViewStubs, one for the author and info and one for progress
 * with a play button. Player state arrives through receivePlayerMessage and sets the cover, the
 * spinner and the play-button icon. Seeks made in the progress panel go back out through the
 * listener as PlayingUpdate messages. A GestureDetector turns a confirmed single tap into a swap
 * of the visible panel, and a double tap into a login check followed by doubleClickListener.
 * Neither gesture does anything until setUserData has inflated the info panel, and the progress
 * panel appears only after the first tap that hides the info panel.
 */
package com.cytevan.extra.activity.main.live_tab_fragment.widget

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

class ShortVideoPlayerSkinLayout2 : ConstraintLayout, IVideoPlayerSkinLayout {
    /**
     * These listeners are copied into the child panels once, when each panel is inflated. Assign
     * them before setUserData, and playClickListener before the first single tap, or the panels
     * keep the values they had at inflation.
     */
    var followClickListener: View.OnClickListener? = null
    var collectClickListener: View.OnClickListener? = null
    var praiseClickListener: View.OnClickListener? = null
    var commentClickListener: View.OnClickListener? = null
    var recommendGoodsClickListener: View.OnClickListener? = null
    var recommendGoodsTipClickListener: View.OnClickListener? = null
    var playClickListener: View.OnClickListener? = null
    var doubleClickListener: View.OnClickListener? = null

    /**
     * Holds the last URL given to setBackground, so a call with the same URL can skip reloading
     * the cover.
     */
    private var backgroundUrl = ""
    private var listener: IVideoPlayerSkinLayoutListener? = null
    private val ivBackground: ImageView by unsafeLazy { findViewById<ImageView>(com.cytevan.job.R.id.ivBackground) }
    private val ivLoading: ImageView by unsafeLazy { findViewById<ImageView>(R.id.ivLoading) }
    private val stubUserInfoPanel: ViewStub by unsafeLazy { findViewById<ViewStub>(R.id.stubUserInfoPanel) }
    /**
     * Views are looked up on first access, but the panel views exist only after their stubs
     * inflate. That is why every read of vUserInfoPanel or vProgressPanel sits behind an inflate
     * call or an isXxxInflated check.
     */
    private val vUserInfoPanel: UserInfoOfShortVideoPanel by unsafeLazy { findViewById<UserInfoOfShortVideoPanel>(R.id.vUserInfoPanel) }
    private val stubProgressPanel: ViewStub by unsafeLazy { findViewById<ViewStub>(R.id.stubProgressPanel) }
    private val vProgressPanel: DefaultPlayerProgressPanel by unsafeLazy { findViewById<DefaultPlayerProgressPanel>(R.id.vProgressPanel) }


    /**
     * Each constructor inflates the merged skin layout straight into this view and installs the
     * same gesture handling.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.merge_short_video_player_skin, this, true)
        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                // A tap that comes before setUserData has inflated the info panel is consumed but
                // changes nothing.
                if (isUserInfoPanelInflated) {
                    if (vUserInfoPanel.visibility == View.VISIBLE) {
                        hideUserInfoPanel()
                    } else {
                        showUserInfoPanel()
                    }
                }
                return true
            }

            override fun onDoubleTap(e: MotionEvent?): Boolean {
                if (isUserInfoPanelInflated) {
                    // The login check runs first, and doubleTapLoginCallback fires
                    // doubleClickListener only after a successful login.
                    UserDataUtil.getInstance().onLoginIsSuccessClick(context, doubleTapLoginCallback)
                    return true
                }
                // Without an info panel, the double tap is reported as unhandled.
                return false
            }
        })
        // The detector is fed from a touch listener, so every event that reaches this view passes
        // through it.
        setOnTouchListener(GestureTouchListener(gestureDetector))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.merge_short_video_player_skin, this, true)
        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                if (isUserInfoPanelInflated) {
                    if (vUserInfoPanel.visibility == View.VISIBLE) {
                        hideUserInfoPanel()
                    } else {
                        showUserInfoPanel()
                    }
                }
                return true

            }

            override fun onDoubleTap(e: MotionEvent?): Boolean {
                if (isUserInfoPanelInflated) {
                    UserDataUtil.getInstance().onLoginIsSuccessClick(context, doubleTapLoginCallback)
                    return true
                }
                return false
            }
        })
        setOnTouchListener(GestureTouchListener(gestureDetector))
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.merge_short_video_player_skin, this, true)
        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                if (isUserInfoPanelInflated) {
                    if (vUserInfoPanel.visibility == View.VISIBLE) {
                        hideUserInfoPanel()
                    } else {
                        showUserInfoPanel()
                    }
                }
                return true

            }

            override fun onDoubleTap(e: MotionEvent?): Boolean {
                if (isUserInfoPanelInflated) {
                    UserDataUtil.getInstance().onLoginIsSuccessClick(context, doubleTapLoginCallback)
                    return true
                }
                return false
            }
        })
        setOnTouchListener(GestureTouchListener(gestureDetector))
    }

    /**
     * All three constructors' double-tap handlers share this callback, and it passes this whole
     * view to doubleClickListener.
     */
    private val doubleTapLoginCallback = object : UserDataUtil.UserIsLoginInterface {
        override fun LoginSuccess() {
            doubleClickListener?.onClick(this@ShortVideoPlayerSkinLayout2)
        }
    }

    fun setBackground(url: String, options: Options?) {
        // With an unchanged URL nothing happens, so rebinding the same item keeps the cover
        // already loaded. With a new URL the old drawable is cleared first, so it does not stay on
        // screen while the new image loads.
        if (backgroundUrl != url) {
            backgroundUrl = url
            ivBackground.setImageDrawable(null)
            ivBackground.show(url, options)
        }
    }

    override fun setListener(listener: IVideoPlayerSkinLayoutListener?) {
        this.listener = listener
    }

    fun setUserData(userId: String, author: String, avatarUrl: String, avatarHangingMark: String, authorVerifiedType: String, authorWechatId: String, isFriend: Boolean, summary: String, recommendGoodsCount: Int, recommendGoods: String, collected: Boolean, collectCount: Int, praised: Boolean, praiseCount: Int, commentCount: Int) {
        // The first call inflates the panel and wires its listeners, and later calls only push new
        // data.
        inflateUserInfoPanel()
        vUserInfoPanel.setData(userId, author, avatarUrl, avatarHangingMark, authorVerifiedType, authorWechatId, isFriend, summary, recommendGoodsCount, recommendGoods, collected, collectCount, praised, praiseCount, commentCount)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Every attach resets the skin to the info-panel state, which hides the progress panel if
        // it already exists.
        showUserInfoPanel()
    }

    /**
     * The cover stays up until ReceiveFirstIFrame hides it and comes back on Completion or Stop.
     * The pause icon is set on Prepared, and the play icon on Completion, Stop, Pause or Error.
     */
    override fun receivePlayerMessage(newStatus: PlayerStatus) {
        when (newStatus) {
            is PlayerStatus.Prepared -> {
                setPlayButtonImageResource(com.cytevan.job.R.drawable.ic_player_pause)
                hideLoading()
            }
            is PlayerStatus.Completion -> {
                ivBackground.visibility = View.VISIBLE
                setPlayButtonImageResource(com.cytevan.job.R.drawable.icon_play_video)
            }
            is PlayerStatus.Stop -> {
                ivBackground.visibility = View.VISIBLE
                setPlayButtonImageResource(com.cytevan.job.R.drawable.icon_play_video)
            }
            is PlayerStatus.Pause -> {
                setPlayButtonImageResource(com.cytevan.job.R.drawable.icon_play_video)
            }
            is PlayerStatus.ReceiveFirstIFrame -> {
                // The cover goes away at the first frame rather than at Prepared, so it stays over
                // the player view until video is showing.
                ivBackground.visibility = View.GONE
            }
            is PlayerStatus.PlayingUpdate -> {
                // Progress and duration values are dropped while the progress panel is not
                // inflated. They are not stored, so a panel inflated later starts without them.
                updateProgress(newStatus.playingDurationInSecond)
            }
            is PlayerStatus.TotalDurationUpdate -> {
                updateDuration(newStatus.totalDurationInSecond)
            }
            is PlayerStatus.Error -> {
                setPlayButtonImageResource(com.cytevan.job.R.drawable.icon_play_video)
            }
            is PlayerStatus.Loading -> {
                showLoading()
            }
        }
    }

    override fun onDestroy() {}


    private fun updateDuration(duration: Int) {
        if (isProgressViewPanelInflated) {
            vProgressPanel.setDuration(duration)
        }
    }


    private fun updateProgress(progress: Int) {
        if (isProgressViewPanelInflated) {
            vProgressPanel.setProcess(progress)
        }
    }


    private fun setPlayButtonImageResource(@DrawableRes resId: Int) {
        if (isProgressViewPanelInflated) {
            vProgressPanel.setPlayButtonImageResource(resId)
        }
    }

    private fun showLoading() {
        ivLoading.visibility = View.VISIBLE
        // The load is deferred with post. The second check skips it if a drawable was set in
        // between, for example by an earlier queued post, so repeated Loading messages do not
        // reload the spinner.
        if (ivLoading.drawable == null) {
            ivLoading.post {
                if (ivLoading.drawable == null) {
                    XImageLoader.get().show(ivLoading, R.drawable.video_loading)
                }
            }
        }
    }


    private fun hideLoading() {
        ivLoading.visibility = View.GONE
    }

    private fun hideUserInfoPanel() {
        if (isUserInfoPanelInflated) {
            // INVISIBLE rather than GONE keeps the panel's space in the layout, so views
            // constrained to it do not move.
            vUserInfoPanel.visibility = View.INVISIBLE
        }
        // On the first hide the progress panel is inflated instead of having its visibility
        // toggled, and it then shows with whatever visibility its inflated layout gives it.
        if (isProgressViewPanelInflated) {
            vProgressPanel.visibility = View.VISIBLE
        } else {
            inflateProgressViewPanel()
        }
    }

    private fun inflateProgressViewPanel() {
        if (isProgressViewPanelInflated) {
            return
        }
        // Inflating replaces the stub and detaches it, which makes isProgressViewPanelInflated
        // true. The guard above therefore keeps this from running twice, which matters because
        // inflating a stub with no parent throws.
        stubProgressPanel.inflate()
        vProgressPanel.playClickListener = playClickListener
        vProgressPanel.progressChangeListener = object : DefaultPlayerProgressPanel.OnProgressChangeListener {
            override fun onProgressChange(progress: Int, playingRatio: BigDecimal) {
                // A seek made by the user is sent back to the player as a PlayingUpdate that
                // carries the panel's progress and playing ratio.
                listener?.pushPlayerMessage(PlayerStatus.PlayingUpdate(progress, playingRatio))
            }
        }
    }

    private fun inflateUserInfoPanel() {
        if (isUserInfoPanelInflated) {
            return
        }
        // As with the progress panel, detaching the stub flips isUserInfoPanelInflated, and the
        // listener fields are copied across only here.
        stubUserInfoPanel.inflate()
        vUserInfoPanel.followClickListener = followClickListener
        vUserInfoPanel.collectClickListener = collectClickListener
        vUserInfoPanel.praiseClickListener = praiseClickListener
        vUserInfoPanel.commentClickListener = commentClickListener
        vUserInfoPanel.recommendGoodsListener = recommendGoodsClickListener
        vUserInfoPanel.recommendGoodsTipClickListener = recommendGoodsTipClickListener
    }


    private fun showUserInfoPanel() {
        if (isUserInfoPanelInflated) {
            vUserInfoPanel.visibility = View.VISIBLE
        }
        if (isProgressViewPanelInflated) {
            vProgressPanel.visibility = View.INVISIBLE
        }
    }


    // A ViewStub loses its parent once it has been inflated
    private val isUserInfoPanelInflated get() = stubUserInfoPanel.parent == null
    private val isProgressViewPanelInflated get() = stubProgressPanel.parent == null


    /**
     * Every event is consumed so the detector also receives the MOVE and UP events after DOWN. If
     * DOWN went unconsumed, the view could stop receiving the rest of the gesture, and taps would
     * never be confirmed.
     */
    private class GestureTouchListener(private val detector: GestureDetector) : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            detector.onTouchEvent(event)
            return true
        }
    }
}
