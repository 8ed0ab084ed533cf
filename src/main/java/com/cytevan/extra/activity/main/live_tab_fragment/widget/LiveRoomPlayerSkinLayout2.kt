/*
 * A video player skin overlay that reacts to player status changes by showing or hiding a cover
 * image and a loading animation. setBackground loads the cover image only when the URL changes.
 * setLiveData inflates the info panel from its ViewStub on the first call, stops the loading
 * animation for status 2, and passes the bean to the panel. vLiveRoomInfo exists only after that
 * first inflation, so it must be reached through setLiveData.
 */
package com.cytevan.extra.activity.main.live_tab_fragment.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView

import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.cytevan.activity.R
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.widget.show
import com.cytevan.extra.activity.main.live_tab_fragment.model.LiveRoomBean
import com.cytevan.media.video.listener.IVideoPlayerSkinLayoutListener
import com.cytevan.media.video.player.PlayerStatus
import com.cytevan.media.video.view.IVideoPlayerSkinLayout

import core.support.unsafeLazy

class LiveRoomPlayerSkinLayout2 : ConstraintLayout, IVideoPlayerSkinLayout {
    private var listener: IVideoPlayerSkinLayoutListener? = null
    private val ivBackground by unsafeLazy<ImageView> { findViewById(R.id.ivBackground) }
    private val ivLoading by unsafeLazy<ImageView> { findViewById(R.id.ivLoading) }
    /**
     * After inflate() the stub is replaced in the tree by the panel found through vLiveRoomInfo.
     */
    private val stubLiveRoomInfo by unsafeLazy<ViewStub> { findViewById(R.id.stubLiveRoomInfo) }
    private val vLiveRoomInfo by unsafeLazy<LiveRoomInfoPanel2> { findViewById(R.id.vLiveRoomInfo) }
    /**
     * This holds the last URL given to setBackground, so the same URL is not loaded again.
     */
    private var backgroundUrl = ""

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.merge_live_room_player_skin, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.merge_live_room_player_skin, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.merge_live_room_player_skin, this, true)
    }

    private fun initLiveRoomInfoView() {
        // An inflated ViewStub is detached from its parent, so a null parent means it has already
        // been inflated. This makes repeated calls harmless.
        if (stubLiveRoomInfo.parent == null) return
        stubLiveRoomInfo.inflate()
    }

    override fun onDestroy() {

    }

    override fun receivePlayerMessage(newStatus: PlayerStatus) {
        // The loading indicator appears while preparing. Its animation starts only if the drawable
        // is an AnimationDrawable that is not already running.
        if (newStatus is PlayerStatus.StartPrepare) {
            ivLoading.visibility = View.VISIBLE
            val animationDrawable = ivLoading.drawable as? AnimationDrawable
            animationDrawable?.takeIf { !it.isRunning }?.start()
        } else if (newStatus is PlayerStatus.Completion || newStatus is PlayerStatus.Stop) {
            ivBackground.visibility = View.VISIBLE
        } else if (newStatus is PlayerStatus.ReceiveFirstIFrame) {
            ivBackground.visibility = View.GONE
            ivLoading.visibility = View.GONE
            val animationDrawable = ivLoading.drawable as? AnimationDrawable
            animationDrawable?.takeIf { it.isRunning }?.stop()
        }
    }

    fun setBackground(url: String, options: Options? = null) {
        if (backgroundUrl != url) {
            backgroundUrl = url
            // The old image is cleared first so it does not linger while the new URL loads.
            ivBackground.setImageDrawable(null)
            ivBackground.show(url, options = options ?: Options.centerCrop)
        }
    }

    override fun setListener(listener: IVideoPlayerSkinLayoutListener?) {
        this.listener = listener
    }

    fun setLiveData(bean: LiveRoomBean) {
        initLiveRoomInfoView()
        // For status 2 the loader is hidden with INVISIBLE, which keeps its layout space, and its
        // animation is stopped.
        if (bean.status == 2) {
            val animationDrawable = ivLoading.drawable as? AnimationDrawable
            animationDrawable?.takeIf { it.isRunning }?.stop()
            ivLoading.visibility = View.INVISIBLE
        }
        vLiveRoomInfo.setData(bean)
    }
}
