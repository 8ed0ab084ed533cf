/*
 * Acts as the player skin for a live room. The player pushes PlayerStatus changes into
 * receivePlayerMessage, which toggles a cover image and a loading animation. The owner passes the
 * cover URL through setBackground and the room details through setLiveData. setLiveData inflates
 * the info panel from a ViewStub on first use and then fills it through LiveRoomInfoPanel.setData.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView

import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.cytevan.activity.R
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.widget.show
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.LiveRoomBean
import com.cytevan.media.video.listener.IVideoPlayerSkinLayoutListener
import com.cytevan.media.video.player.PlayerStatus
import com.cytevan.media.video.view.IVideoPlayerSkinLayout

import core.support.unsafeLazy

class LiveRoomPlayerSkinLayout : ConstraintLayout, IVideoPlayerSkinLayout {
    private var listener: IVideoPlayerSkinLayoutListener? = null
    private val ivBackground: ImageView by unsafeLazy { findViewById<ImageView>(R.id.ivBackground) }
    private val ivLoading: ImageView by unsafeLazy { findViewById<ImageView>(R.id.ivLoading) }
    private val stubLiveRoomInfo: ViewStub by unsafeLazy { findViewById<ViewStub>(R.id.stubLiveRoomInfo) }
    /**
     * This view exists only after the stub has been inflated, which is why setLiveData calls
     * initLiveRoomInfoView before using it.
     */
    private val vLiveRoomInfo: LiveRoomInfoPanel by unsafeLazy { findViewById<LiveRoomInfoPanel>(R.id.vLiveRoomInfo) }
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
        // The stub has no parent once it has been inflated
        if (stubLiveRoomInfo.parent == null) {
            return
        }
        // ViewStub.inflate throws if it is called a second time, hence the parent check above.
        stubLiveRoomInfo.inflate()
    }

    override fun onDestroy() {

    }

    override fun receivePlayerMessage(newStatus: PlayerStatus) {
        // Any status not matched below leaves the views unchanged. The animation is started or
        // stopped only when the loading drawable is an AnimationDrawable.
        when (newStatus) {
            is PlayerStatus.StartPrepare -> {
                ivLoading.isVisible = true
                (ivLoading.drawable as? AnimationDrawable)?.let {
                    if (!it.isRunning) {
                        it.start()
                    }
                }
            }
            is PlayerStatus.Completion, is PlayerStatus.Stop -> {
                // Completion and Stop bring the cover back over the video and leave the loading
                // view as it is.
                ivBackground.isVisible = true
            }
            is PlayerStatus.ReceiveFirstIFrame -> {
                // The first I-frame means video is on screen, so the cover and the loading
                // indicator are both hidden.
                ivBackground.isVisible = false
                ivLoading.isVisible = false
                (ivLoading.drawable as? AnimationDrawable)?.let {
                    if (it.isRunning) {
                        it.stop()
                    }
                }
            }
        }
    }

    fun setBackground(url: String, options: Options? = null) {
        // Reloading is skipped when the URL is unchanged. Otherwise the old image is cleared first
        // so it doesn't stay visible while the new one loads.
        if (backgroundUrl != url) {
            backgroundUrl = url
            ivBackground.setImageDrawable(null)
            ivBackground.show(url, options ?: Options.centerCrop)
        }
    }

    override fun setListener(listener: IVideoPlayerSkinLayoutListener?) {
        this.listener = listener
    }

    fun setLiveData(bean: LiveRoomBean) {
        initLiveRoomInfoView()
        // Status 2 stops the loading animation and uses INVISIBLE rather than GONE, so the view
        // keeps its space in the layout.
        if (bean.status == 2) {
            (ivLoading.drawable as? AnimationDrawable)?.let {
                if (it.isRunning) {
                    it.stop()
                }
            }
            ivLoading.visibility = View.INVISIBLE
        }
        vLiveRoomInfo.setData(bean)
    }
}
