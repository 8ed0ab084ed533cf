/*
 * Keeps every list layout it is given and lets only the current one hold a player. pendingLayout
 * registers a new layout with its own helper pair, which is stored in helperGroups under the
 * layout's index in layouts. It then gives the layout a fresh player, takes the player from the
 * previous current layout and pauses that layout's helpers. resume and pause forward the host
 * lifecycle to the shared screen and network helpers and to the current layout's helpers, while
 * destroy tears down every helper and releases every layout. Layout setup needs a live
 * activityHost, so nothing is set up after destroy.
 */
package cn.lorroro.android.media.manager

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.collection.SparseArrayCompat
import com.cytevan.media.controller.AbstractVideoControllerLayout
import com.cytevan.media.controller.helper.ActivityOrientationHelper
import com.cytevan.media.controller.helper.BaseVideoFullscreenHelper
import com.cytevan.media.controller.helper.DefaultVideoFullscreenHelper
import com.cytevan.media.controller.helper.NetworkStatusHelper
import com.cytevan.media.controller.helper.ScreenOnHelper
import com.cytevan.media.player.TencentVideoPlayer
import com.cytevan.media.player.VideoPlayer
import com.tencent.rtmp.TXVodPlayer

/**
 * 简单的列表管理器, 将新加入的 [AbstractVideoControllerLayout] 管理起来,
 * 同一时间只有一个当前的 layout 持有播放器.
 * <p>
 *
 * 注意：
 * <b>需要在以下必要的生命周期调用 [resume]、[pause]、[destroy]、[onBackKeyDown]</b>
 */

open class SimpleListVideoManager
    /**
     * With fullscreenStatusSync true, a layout that takes over copies the outgoing layout's
     * fullscreen flag and orientation into its own helpers.
     */
    @JvmOverloads
    constructor(
        activity: Activity,
        private val fullscreenStatusSync: Boolean = false
    ) : BaseListVideoManager(activity) {
    private val layouts = mutableListOf<AbstractVideoControllerLayout>()
    // Keyed by a layout's position in layouts; layouts are only appended and never removed, so
    // these keys stay valid.
    private val helperGroups = SparseArrayCompat<LayoutHelperGroup>()
    private var networkStatusHelper = NetworkStatusHelper(activity)
    private var screenOnHelper = ScreenOnHelper(activity)
    protected var currentLayout: AbstractVideoControllerLayout? = null
    // Holds the player most recently made by pendingLayout, which pendingLayoutForCourseDetail
    // adjusts afterwards.
    protected var videoPlayer: VideoPlayer<TXVodPlayer>? = null

    override fun destroy() {
        screenOnHelper.onDestroy()
        networkStatusHelper.onDestroy()
        (0 until helperGroups.size()).forEach {
            helperGroups.valueAt(it)?.let { group ->
                group.fullscreenHelper.onDestroy()
                group.orientationHelper.onDestroy()
            }
        }
        layouts.forEach { it.release() }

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

        currentLayout?.let { layout ->
            val index = layouts.indexOf(layout)
            // Only the current layout's helpers are resumed; the others stay paused from when they
            // lost the player.
            if (index == -1) return@let
            helperGroups[index]?.let {
                it.fullscreenHelper.onResume()
                it.orientationHelper.onResume()
            }
            layout.onHostResume()
        }
    }

    override fun pause() {
        screenOnHelper.onPause()
        networkStatusHelper.onPause()

        currentLayout?.let { layout ->
            val index = layouts.indexOf(layout)
            if (index == -1) return@let
            helperGroups[index]?.let {
                it.fullscreenHelper.onPause()
                it.orientationHelper.onPause()
            }
            layout.onHostPause()
        }
    }

    /**
     * VideoController将取消之前的helper,并设置当前的helper.
     */
    open fun pendingLayout(
        layout: AbstractVideoControllerLayout,
        orientationHelper: ActivityOrientationHelper = ActivityOrientationHelper(activityHost, layout),
        fullscreenHelper: BaseVideoFullscreenHelper = DefaultVideoFullscreenHelper(activityHost, orientationHelper, layout)
    ) {
        val host = activityHost ?: return

        // Selecting the current layout again does nothing, so it keeps its player instead of
        // getting a new one.
        if (layout == currentLayout) return

        // A layout that was already added keeps the helpers from its first call, and the helper
        // arguments passed now serve only as a fallback group.
        val addedBefore = layouts.contains(layout)
        if (!addedBefore) {
            layouts.add(layout)
            layout.apply {
                setScreenOnHelper(this@SimpleListVideoManager.screenOnHelper)
                setOrientationHelper(orientationHelper)
                setFullScreenHelper(fullscreenHelper)
            }
            // Right after the append, the index is layouts.size - 1; for example, the third layout
            // added is stored under key 2.
            helperGroups.put(layouts.size - 1, LayoutHelperGroup(orientationHelper, fullscreenHelper))
        }
        val group = helperGroups[layouts.indexOf(layout)] ?: LayoutHelperGroup(orientationHelper, fullscreenHelper)

        networkStatusHelper.attachObserver(layout)

        // Each switch builds a new TencentVideoPlayer for the incoming layout; the outgoing
        // layout's player is removed below.
        layout.setPlayer(TencentVideoPlayer(host).also { videoPlayer = it })
        layout.setNetworkStatusHelper(networkStatusHelper)

        // 移除之前的layout,并设置当前的helper
        currentLayout?.let { currentLayout ->
            currentLayout.removePlayer()

            // Example: if the outgoing layout is fullscreen, the incoming helpers start as
            // fullscreen and landscape; otherwise they start as not fullscreen and portrait.
            if (fullscreenStatusSync) {
                group.fullscreenHelper.fullscreen = currentLayout.isFullscreen()
                group.orientationHelper.currentOrientation = if (!currentLayout.isFullscreen()) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }


            val index = layouts.indexOf(currentLayout)
            if (index != -1) {
                helperGroups[index]?.let {
                    it.fullscreenHelper.onPause()
                    it.orientationHelper.onPause()
                }
            }
        }

        // A re-selected layout's helpers were paused when it last lost the player, so they resume
        // here; a newly added layout's helpers get no resume call.
        if (addedBefore) {
            group.fullscreenHelper.onResume()
            group.orientationHelper.onResume()
        }

        currentLayout = layout
    }

    /**
     * 同 [pendingLayout], 并关闭播放器的全屏渲染模式.
     */
    fun pendingLayoutForCourseDetail(
        layout: AbstractVideoControllerLayout,
        orientationHelper: ActivityOrientationHelper = ActivityOrientationHelper(activityHost, layout),
        fullscreenHelper: BaseVideoFullscreenHelper = DefaultVideoFullscreenHelper(activityHost, orientationHelper, layout)
    ) {
        pendingLayout(layout, orientationHelper, fullscreenHelper)

        // pendingLayout can return early when there is no host or the layout is already current,
        // and then this adjusts the player from an earlier call.
        videoPlayer?.setFullScreenRenderMode(false)
    }
}
