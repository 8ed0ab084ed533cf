/*
 * A live-room skin drawn over a video player: it inflates a merged layout with a cover image, a
 * loading animation and a stub for an info panel. The player pushes status changes into
 * receivePlayerMessage, which starts the loading animation on prepare, shows the cover on
 * completion or stop, and hides both on the first I-frame. Callers set the cover URL and the room
 * data separately, and setLiveData inflates the info panel on first use before filling it.
 */
package com.cytevan.extra.activity.main.live_tab_fragment.wedget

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

class LiveRoomPlayerSkinLayout : ConstraintLayout, IVideoPlayerSkinLayout {

    private var listener: IVideoPlayerSkinLayoutListener? = null
    /**
     * The views are looked up lazily because they only exist after the constructor inflates the
     * layout; this id comes from a different R class than the others.
     */
    private val ivBackground by unsafeLazy { findViewById<ImageView>(com.cytevan.job.R.id.ivBackground) }
    private val ivLoading by unsafeLazy { findViewById<ImageView>(R.id.ivLoading) }
    private val stubLiveRoomInfo by unsafeLazy { findViewById<ViewStub>(R.id.stubLiveRoomInfo) }
    /**
     * This only finds the panel once the stub has been inflated, so it is read after
     * initLiveRoomInfoView runs.
     */
    private val vLiveRoomInfo by unsafeLazy { findViewById<LiveRoomInfoPanel>(R.id.vLiveRoomInfo) }
    /**
     * This holds the last URL passed in, so repeated calls with the same URL skip reloading.
     */
    private var backgroundUrl: String = ""

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.merge_live_room_player_skin, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.merge_live_room_player_skin, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.merge_live_room_player_skin, this, true)
    }

    private fun initLiveRoomInfoView() {
        // 只在 ViewStub 还未被替换时 inflate
        if (this.stubLiveRoomInfo.parent != null) {
            // A ViewStub that has already been inflated has no parent, and inflating it again
            // would throw, so the check makes repeated setLiveData calls harmless.
            this.stubLiveRoomInfo.inflate()
        }
    }

    override fun receivePlayerMessage(newStatus: PlayerStatus) {
        if (newStatus is PlayerStatus.StartPrepare) {
            ivLoading.visibility = View.VISIBLE
            (ivLoading.drawable as? AnimationDrawable)?.takeUnless { it.isRunning }?.start()
        } else if (newStatus is PlayerStatus.Completion || newStatus is PlayerStatus.Stop) {
            // The cover is shown again so the player's last frame is hidden once playback ends.
            this.ivBackground.visibility = View.VISIBLE
        } else if (newStatus is PlayerStatus.ReceiveFirstIFrame) {
            // The first decoded frame means video is visible, so the cover and the loading
            // animation give way to it.
            this.ivBackground.visibility = View.GONE
            
            ivLoading.visibility = View.GONE
            (ivLoading.drawable as? AnimationDrawable)?.let { drawable ->
                if (drawable.isRunning) {
                    drawable.stop()
                }
            }
        }
    }

    override fun setListener(listener: IVideoPlayerSkinLayoutListener?) {
        this.listener = listener
    }

    override fun onDestroy() {
    }

    /**
     * 设置封面图
     */
    fun setBackground(url: String, options: Options? = null) {
        if (backgroundUrl != url) {
            backgroundUrl = url
            // The old cover is cleared first so it is not left on screen while the new image
            // loads.
            this.ivBackground.setImageDrawable(null)
            this.ivBackground.show(url, options ?: Options.centerCrop)
        }
    }

    fun setLiveData(bean: LiveRoomBean) {
        initLiveRoomInfoView()

        // status 为 2 时停止并隐藏 loading
        if (bean.status == 2) {
            (ivLoading.drawable as? AnimationDrawable)?.takeIf { it.isRunning }?.stop()
            // INVISIBLE keeps the loader's layout space, unlike the GONE used when the first frame
            // arrives.
            ivLoading.visibility = View.INVISIBLE
        }
        vLiveRoomInfo.setData(bean)
    }
}
