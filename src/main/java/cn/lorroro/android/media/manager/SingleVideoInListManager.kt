/*
 * Plays one inline video at a time in a list and can move playback into a separate fullscreen
 * layout, placed in a container from FullscreenLayoutProvider. pendingLayout makes a layout the
 * inline one: it replaces the single shared helper pair, gives the layout a new player and takes
 * the player from the previous inline layout. toggleFullscreen builds the fullscreen layout and
 * its player on first use. It then pauses the current layout, hands its status and reused view
 * player to the target layout, and restarts playback if it was playing. resume, pause and destroy
 * forward the host lifecycle to the shared helpers and to the current layout.
 */
package cn.lorroro.android.media.manager

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.media.controller.AbstractVideoControllerLayout
import com.cytevan.media.controller.DefaultVideoControllerLayout
import com.cytevan.media.controller.helper.ActivityOrientationHelper
import com.cytevan.media.controller.helper.BaseVideoFullscreenHelper
import com.cytevan.media.controller.helper.NetworkStatusHelper
import com.cytevan.media.controller.helper.ScreenOnHelper
import com.cytevan.media.player.TencentVideoPlayer
import com.cytevan.media.player.VideoPlayer
import com.tencent.rtmp.TXVodPlayer

/**
 * <p>
 *
 * 针对列表内的视频播放的 Manager
 *
 * 注意：
 * <b>需要在以下必要的生命周期调用 [resume]、[pause]、[destroy]、[onBackKeyDown]</b>
 *
 */
class SingleVideoInListManager(
    activity: Activity,
    private val fullscreenLayoutProvider: FullscreenLayoutProvider
) : BaseListVideoManager(activity) {

    private var inlineLayout: AbstractVideoControllerLayout? = null
    private var fullscreenLayout: AbstractVideoControllerLayout? = null

    /**
     * Holds either inlineLayout or fullscreenLayout, and lifecycle and back-key calls go to
     * whichever one is current.
     */
    private var currentLayout: AbstractVideoControllerLayout? = null

    private var inlinePlayer: VideoPlayer<TXVodPlayer>? = null
    /**
     * Built once in toggleFullscreen, with inlinePlayer passed as its second argument, and kept
     * for later toggles.
     */
    private var fullscreenPlayer: VideoPlayer<TXVodPlayer>? = null

    /**
     * Each pendingLayout call destroys and replaces these helpers. Only the latest pair receives
     * resume and pause.
     */
    private var orientationHelper: ActivityOrientationHelper? = null
    private var fullscreenHelper: BaseVideoFullscreenHelper? = null

    private var networkStatusHelper = NetworkStatusHelper(activity)
    private var screenOnHelper = ScreenOnHelper(activity)

    override fun destroy() {
        screenOnHelper.onDestroy()
        networkStatusHelper.onDestroy()
        fullscreenHelper?.onDestroy()
        orientationHelper?.onDestroy()

        inlineLayout?.release()
        // fullscreenLayout is non-null only once toggleFullscreen has built it.
        fullscreenLayout?.release()

        super.destroy()
    }

    override fun addLayout(layout: AbstractVideoControllerLayout) {
        pendingLayout(layout)
    }

    override fun onBackKeyDown(): Boolean {
        return currentLayout?.onHostBackPressed() ?: false
    }

    override fun resume() {
        screenOnHelper.onResume()
        networkStatusHelper.onResume()
        fullscreenHelper?.onResume()
        orientationHelper?.onResume()
        currentLayout?.onHostResume()
    }

    override fun pause() {
        screenOnHelper.onPause()
        networkStatusHelper.onPause()
        fullscreenHelper?.onPause()
        orientationHelper?.onPause()
        currentLayout?.onHostPause()
    }

    /**
     * [layout]内联的Card视图布局.
     * VideoController将取消之前的helper,并设置当前的helper.
     */
    @JvmOverloads
    fun pendingLayout(
        layout: AbstractVideoControllerLayout,
        orientationHelper: ActivityOrientationHelper = ActivityOrientationHelper(activityHost, layout),
        fullscreenHelper: BaseVideoFullscreenHelper = object : BaseVideoFullscreenHelper(activityHost, orientationHelper, layout) {
            // The default helper sends every fullscreen change to this manager's toggleFullscreen.
            override fun transform(isFullscreen: Boolean) {
                toggleFullscreen(isFullscreen)
            }
        }
    ) {
        val host = activityHost ?: return

        if (layout == currentLayout) return

        // The identity checks stop a helper that is passed in again from being destroyed while it
        // is still in use.
        if (this.fullscreenHelper !== fullscreenHelper) this.fullscreenHelper?.onDestroy()
        if (this.orientationHelper !== orientationHelper) this.orientationHelper?.onDestroy()
        this.orientationHelper = orientationHelper
        this.fullscreenHelper = fullscreenHelper

        layout.apply {
            setScreenOnHelper(this@SingleVideoInListManager.screenOnHelper)
            setOrientationHelper(orientationHelper)
            setFullScreenHelper(fullscreenHelper)
        }

        networkStatusHelper.attachObserver(layout)

        // The previous inline layout gives up its player, so only the newest one holds a player.
        inlineLayout?.removePlayer()
        // inlinePlayer is replaced on each call, but fullscreenPlayer is not rebuilt here, so it
        // keeps what it was built with on the first toggle.
        layout.setPlayer(TencentVideoPlayer(host).also { inlinePlayer = it })
        layout.setNetworkStatusHelper(networkStatusHelper)

        inlineLayout = layout

        // The new inline layout becomes current even if the fullscreen layout was current before.
        currentLayout = inlineLayout
    }

    fun toggleFullscreen(isFullscreen: Boolean) {
        // Without a container nothing changes, and currentLayout stays as it was.
        val container = fullscreenLayoutProvider.getFullscreenLayout(this) ?: return

        var isReInit = false
        // The fullscreen layout needs a host and both helpers, so it can be built only after a
        // pendingLayout call, and it then shares those helpers.
        if (fullscreenLayout == null) {
            if (activityHost != null && orientationHelper != null && fullscreenHelper != null) {
                fullscreenLayout = DefaultVideoControllerLayout(checkNotNull(activityHost)).apply {
                    setScreenOnHelper(this@SingleVideoInListManager.screenOnHelper)
                    setOrientationHelper(checkNotNull(this@SingleVideoInListManager.orientationHelper))
                    setFullScreenHelper(checkNotNull(this@SingleVideoInListManager.fullscreenHelper))
                }
                fullscreenPlayer = TencentVideoPlayer(checkNotNull(activityHost), inlinePlayer)
                val player: VideoPlayer<TXVodPlayer> = checkNotNull(fullscreenPlayer)
                fullscreenLayout!!.setPlayer(player)
            }
        } else {
            // isReInit means the layout was built on an earlier call, so it is not added to the
            // container again.
            isReInit = true
        }

        // The layout is added to the container only on the call that builds it, and only when that
        // call enters fullscreen.
        if (!isReInit && isFullscreen) {
            fullscreenLayout?.let {
                container.addView(it)
            }
        }

        // The playing state and player status are taken from the outgoing layout before the switch
        // and applied to the target layout afterwards.
        val beforeIsPlaying = currentLayout?.isPlaying()
        currentLayout?.pause()
        val playerStatus = currentLayout?.currentPlayerStatus

        // 切换当前布局, 并把播放画面转交给目标播放器
        if (isFullscreen) {
            currentLayout = fullscreenLayout
            // Only a non-null reuseViewPlayer is handed over, so the target keeps its own when the
            // source has none.
            inlinePlayer?.reuseViewPlayer?.let { fullscreenPlayer?.reuseViewPlayer = it }
        } else {
            currentLayout = inlineLayout
            fullscreenPlayer?.reuseViewPlayer?.let { inlinePlayer?.reuseViewPlayer = it }
        }

        currentLayout?.currentPlayerStatus = playerStatus
        networkStatusHelper.attachObserver(currentLayout)

        // The container is VISIBLE in fullscreen and GONE otherwise.
        XViewUtil.setVisibility(if (isFullscreen) View.VISIBLE else View.GONE, container)

        // beforeIsPlaying is null when there was no current layout, and that counts as not
        // playing.
        if (beforeIsPlaying == true) {
            currentLayout?.startPlayer()
        }
    }

    /**
     * 提供全屏展示的容器
     */
    interface FullscreenLayoutProvider {
        /**
         * Returns the container for the fullscreen layout; a null return makes toggleFullscreen do
         * nothing.
         */
        fun getFullscreenLayout(manager: SingleVideoInListManager): ViewGroup?
    }
}
