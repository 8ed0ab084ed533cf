/*
 * A ConstraintLayout skin laid over a short-video player: it inflates its own merge layout, shows
 * a cover image until the first video frame arrives, and reacts to PlayerStatus messages passed to
 * receivePlayerMessage. Two ViewStub panels are inflated lazily: the user-info panel on the first
 * setUserData call, and the progress panel the first time the user-info panel is hidden. The
 * stored click listeners are copied into a panel only when it is inflated. Single taps swap the
 * two panels, double taps pass a login check before firing the double-click listener, and seeking
 * in the progress panel is sent back to the player through the IVideoPlayerSkinLayoutListener.
 */
package com.cytevan.extra.activity.main.live_tab_fragment.wedget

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

/**
 * 类描述：短视频播放器
 */
class ShortVideoPlayerSkinLayout : ConstraintLayout, IVideoPlayerSkinLayout {

    /**
     * Resolved through com.cytevan.job.R rather than the module's own R. Like every lazy view
     * here, it is looked up on first access, after init has inflated the merge layout.
     */
    private val ivBackground: ImageView by unsafeLazy {
        this.findViewById<ImageView>(com.cytevan.job.R.id.ivBackground)
    }

    private val ivLoading: ImageView by unsafeLazy { this.findViewById<ImageView>(R.id.ivLoading) }
    /**
     * A ViewStub leaves its parent when inflated, and the is…Inflated checks below rely on that.
     */
    private val stubUserInfoPanel: ViewStub by unsafeLazy { this.findViewById<ViewStub>(R.id.stubUserInfoPanel) }
    /**
     * This id exists only after stubUserInfoPanel is inflated, so every use in this class comes
     * after an isUserInfoPanelInflated check or after inflateUserInfoPanel.
     */
    internal val vUserInfoPanel: UserInfoOfShortVideoPanel by unsafeLazy { this.findViewById<UserInfoOfShortVideoPanel>(R.id.vUserInfoPanel) }
    private val vProgressPanel: DefaultPlayerProgressPanel by unsafeLazy { this.findViewById<DefaultPlayerProgressPanel>(R.id.vProgressPanel) }
    private val stubProgressPanel: ViewStub by unsafeLazy { this.findViewById<ViewStub>(R.id.stubProgressPanel) }

    /**
     * Receives the PlayingUpdate built from progress-panel seeks. While it is null, seeking is not
     * forwarded anywhere.
     */
    private var listener: IVideoPlayerSkinLayoutListener? = null

    /**
     * These seven listeners reach the panels only inside inflateUserInfoPanel and
     * inflateProgressViewPanel. A setter called after its panel is inflated changes only this
     * field and what the getter returns.
     */
    private var followClickListener: View.OnClickListener? = null
    private var collectClickListener: View.OnClickListener? = null
    private var praiseClickListener: View.OnClickListener? = null
    private var commentClickListener: View.OnClickListener? = null
    private var playClickListener: View.OnClickListener? = null
    private var recommendGoodsClickListener: View.OnClickListener? = null
    private var recommendGoodsTipClickListener: View.OnClickListener? = null

    /**
     * Never handed to a panel. It is fired from DoubleTapLoginCallback, with this layout as the
     * clicked view.
     */
    private var doubleClickListener: View.OnClickListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Attaches the merge layout's children directly to this ConstraintLayout. The lazy view
        // lookups above depend on this having run.
        LayoutInflater.from(context).inflate(R.layout.merge_short_video_player_skin, this, true)

        val gestureListener = GestureDetector(context, GestureListener())
        // The detector sees every touch on the layout itself. Taps consumed by child views inside
        // the panels never reach it.
        setOnTouchListener(GestureTouchListener(gestureListener))
    }

    /**
     * Holds the last URL requested, so that repeated binds of the same cover skip reloading.
     */
    private var backgroundUrl = ""
    /**
     * 设置背景图片
     */
    fun setBackground(url: String, options: Options?) {
        // Only the URL is compared, so a call with the same URL but different options does not
        // reload. The drawable is cleared first so the previous cover is not shown while the new
        // one loads.
        if (backgroundUrl != url) {
            backgroundUrl = url
            ivBackground.setImageDrawable(null)
            ivBackground.show(url, options)
        }
    }

    /**
     * 隐藏加载
     */
    private fun hideLoading() {
        ivLoading.visibility = View.GONE
    }

    /**
     * 隐藏用户信息面板
     */
    internal fun hideUserInfoPanel() {
        // INVISIBLE keeps the panel's layout space. The progress panel is made visible, or
        // inflated on the first hide, in which case its visibility comes from the layout file.
        if (isUserInfoPanelInflated()) {
            vUserInfoPanel.visibility = View.INVISIBLE
        }
        if (isProgressViewPanelInflated()) {
            vProgressPanel.visibility = View.VISIBLE
        } else {
            inflateProgressViewPanel()
        }
    }

    private fun inflateProgressViewPanel() {
        if (isProgressViewPanelInflated()) return
        // Inflating removes the stub, which flips isProgressViewPanelInflated to true before the
        // panel's listeners are wired.
        stubProgressPanel.inflate()
        vProgressPanel.playClickListener = playClickListener
        vProgressPanel.progressChangeListener = object : DefaultPlayerProgressPanel.OnProgressChangeListener {
            override fun onProgressChange(progress: Int, playingRatio: BigDecimal) {
                // Converts a user seek in the panel into a player message. The player, not this
                // skin, applies the new position.
                listener?.pushPlayerMessage(PlayerStatus.PlayingUpdate(progress, playingRatio))
            }
        }
    }

    private fun inflateUserInfoPanel() {
        if (isUserInfoPanelInflated()) return
        stubUserInfoPanel.inflate()
        vUserInfoPanel.followClickListener = followClickListener
        vUserInfoPanel.collectClickListener = collectClickListener
        vUserInfoPanel.praiseClickListener = praiseClickListener
        vUserInfoPanel.commentClickListener = commentClickListener
        vUserInfoPanel.recommendGoodsListener = recommendGoodsClickListener
        vUserInfoPanel.recommendGoodsTipClickListener = recommendGoodsTipClickListener
    }

    /**
     * A stub still in the hierarchy has a parent. After inflate() it has been replaced, so a null
     * parent means the panel exists.
     */
    private fun isProgressViewPanelInflated(): Boolean = stubProgressPanel.parent == null


    internal fun isUserInfoPanelInflated(): Boolean = stubUserInfoPanel.parent == null


    /**
     * Icon changes that arrive before the progress panel exists are dropped and are not replayed
     * when it is inflated.
     */
    private fun setPlayButtonImageResource(@DrawableRes resId: Int) {
        if (isProgressViewPanelInflated()) {
            vProgressPanel.setPlayButtonImageResource(resId)
        }
    }


    /**
     * 显示加载
     */
    private fun showLoading() {
        ivLoading.visibility = View.VISIBLE
        // The load is posted to run after the current message. The second null check keeps several
        // Loading messages that arrive before it runs from starting duplicate loads.
        if (ivLoading.drawable == null) {
            ivLoading.post {
                if (ivLoading.drawable == null) {
                    XImageLoader.get().show(ivLoading, R.drawable.video_loading)
                }
            }
        }
    }

    /**
     * 显示用户信息面板
     */
    internal fun showUserInfoPanel() {
        // Before the user-info panel is inflated, this only hides the progress panel.
        if (isUserInfoPanelInflated()) {
            vUserInfoPanel.visibility = View.VISIBLE
        }
        if (isProgressViewPanelInflated()) {
            vProgressPanel.visibility = View.INVISIBLE
        }
    }

    /**
     * 更新时长
     */
    private fun updateDuration(duration: Int) {
        if (isProgressViewPanelInflated()) {
            vProgressPanel.setDuration(duration)
        }
    }

    /**
     * 更新进度
     */
    private fun updateProgress(progress: Int) {
        if (isProgressViewPanelInflated()) {
            vProgressPanel.setProcess(progress)
        }
    }

    fun getCollectClickListener(): View.OnClickListener? {
        return collectClickListener
    }

    fun getCommentClickListener(): View.OnClickListener? {
        return commentClickListener
    }

    fun getDoubleClickListener(): View.OnClickListener? {
        return doubleClickListener
    }

    fun getFollowClickListener(): View.OnClickListener? {
        return followClickListener
    }

    fun getPlayClickListener(): View.OnClickListener? {
        return playClickListener
    }

    fun getPraiseClickListener(): View.OnClickListener? {
        return praiseClickListener
    }

    fun getRecommendGoodsClickListener(): View.OnClickListener? {
        return recommendGoodsClickListener
    }

    fun getRecommendGoodsTipClickListener(): View.OnClickListener? {
        return recommendGoodsTipClickListener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach, for example when a recycled item returns to the screen, resets the panels
        // to the user-info state, whatever the tap toggling left behind.
        showUserInfoPanel()
    }

    override fun onDestroy() {

    }

    /**
     * Prepared shows the pause icon and hides loading. Completion and Stop show the play icon and
     * the cover again. Pause and Error only switch to the play icon. The first I-frame hides the
     * cover. Duration and progress updates, in seconds, feed the progress panel, and statuses not
     * listed are ignored.
     */
    override fun receivePlayerMessage(newStatus: PlayerStatus) {
        when (newStatus) {
            is PlayerStatus.Prepared -> {
                setPlayButtonImageResource(com.cytevan.job.R.drawable.ic_player_pause)
                hideLoading()
            }
            is PlayerStatus.Completion -> {
                setPlayButtonImageResource(com.cytevan.job.R.drawable.icon_play_video)
                // Shows the cover again over the finished video. It stays up until the next
                // ReceiveFirstIFrame hides it.
                ivBackground.visibility = View.VISIBLE
            }
            is PlayerStatus.Stop -> {
                setPlayButtonImageResource(com.cytevan.job.R.drawable.icon_play_video)
                ivBackground.visibility = View.VISIBLE
            }
            is PlayerStatus.Pause -> {
                setPlayButtonImageResource(com.cytevan.job.R.drawable.icon_play_video)
            }
            is PlayerStatus.Error -> {
                setPlayButtonImageResource(com.cytevan.job.R.drawable.icon_play_video)
            }
            is PlayerStatus.ReceiveFirstIFrame -> {
                ivBackground.visibility = View.GONE
            }
            is PlayerStatus.PlayingUpdate -> {
                // Uses seconds, the same unit as updateDuration, so the panel's position and
                // length match.
                updateProgress(newStatus.playingDurationInSecond)
            }
            is PlayerStatus.TotalDurationUpdate -> {
                updateDuration(newStatus.totalDurationInSecond)
            }
            is PlayerStatus.Loading -> {
                showLoading()
            }
        }
    }

    fun setCollectClickListener(collectClickListener: OnClickListener?) {
        this.collectClickListener = collectClickListener
    }

    fun setCommentClickListener(commentClickListener: OnClickListener?) {
        this.commentClickListener = commentClickListener
    }

    fun setDoubleClickListener(doubleClickListener: OnClickListener?) {
        this.doubleClickListener = doubleClickListener
    }

    fun setFollowClickListener(followClickListener: OnClickListener?) {
        this.followClickListener = followClickListener
    }

    override fun setListener(listener: IVideoPlayerSkinLayoutListener?) {
        this.listener = listener
    }

    fun setPlayClickListener(playClickListener: OnClickListener?) {
        this.playClickListener = playClickListener
    }

    fun setPraiseClickListener(praiseClickListener: OnClickListener?) {
        this.praiseClickListener = praiseClickListener
    }

    fun setRecommendGoodsClickListener(recommendGoodsClickListener: OnClickListener?) {
        this.recommendGoodsClickListener = recommendGoodsClickListener
    }

    fun setRecommendGoodsTipClickListener(recommendGoodsTipClickListener: OnClickListener?) {
        this.recommendGoodsTipClickListener = recommendGoodsTipClickListener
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
                    commentCount: Int) {
        // The first call inflates the panel and copies in the stored listeners. Later calls only
        // refresh its data.
        inflateUserInfoPanel()
        vUserInfoPanel.setData(userId, author, avatarUrl, avatarHangingMark, authorVerifiedType,
                authorWechatId, isFriend, summary, recommendGoodsCount, recommendGoods,
                collected, collectCount, praised, praiseCount, commentCount)
    }

    private class GestureTouchListener(var detector: GestureDetector) : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            // Always returning true consumes ACTION_DOWN, which the view must do to receive the
            // rest of the gesture. Without it, the detector could not recognize taps or double
            // taps.
            detector.onTouchEvent(event)
            return true
        }
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Ignored until user data has inflated the user-info panel. Otherwise the login check
         * runs, and the double-click listener fires only from its LoginSuccess callback.
         */
        override fun onDoubleTap(e: MotionEvent?): Boolean {
            if (isUserInfoPanelInflated()) {
                UserDataUtil.getInstance().onLoginIsSuccessClick(context, DoubleTapLoginCallback())
                return true
            }
            return false
        }

        /**
         * Confirmed only when no second tap follows, so a double tap never also toggles the
         * panels. For example, a tap while the user-info panel is visible hides it and reveals the
         * progress panel.
         */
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

        private inner class DoubleTapLoginCallback : UserDataUtil.UserIsLoginInterface {
            override fun LoginSuccess() {
                // Passes the whole skin layout as the clicked view, not the view that was tapped.
                doubleClickListener?.onClick(this@ShortVideoPlayerSkinLayout)
            }
        }
    }

}
