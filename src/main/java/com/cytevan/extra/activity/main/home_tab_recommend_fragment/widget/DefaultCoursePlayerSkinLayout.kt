/*
 * A FrameLayout video skin for course playback. It inflates a cover image and a progress panel,
 * then turns incoming player statuses into play-button icons, cover visibility and progress or
 * duration values. Seek changes made on the panel go back to the player as PlayingUpdate messages.
 * Messages come in through receivePlayerMessage and go out through the listener given to
 * setListener, so panel changes are dropped until a listener is set. Tapping the layout toggles
 * the panel, and a shown panel hides itself 3 seconds later unless it is hidden first.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.RequiresApi
import androidx.annotation.StyleRes
import com.cytevan.activity.R
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.widget.show
import com.cytevan.extra.widget.DefaultPlayerProgressPanel
import com.cytevan.media.video.listener.IVideoPlayerSkinLayoutListener
import com.cytevan.media.video.player.PlayerStatus
import com.cytevan.media.video.view.IVideoPlayerSkinLayout
import core.support.unsafeLazy
import java.math.BigDecimal

class DefaultCoursePlayerSkinLayout : FrameLayout, IVideoPlayerSkinLayout {

    /**
     * Notified on play-button taps and given this layout, not the button, as the clicked view;
     * while null, taps do nothing.
     */
    var playListener: View.OnClickListener? = null

    /**
     * Resolved on first use, so it must not be read before init() has inflated the layout.
     */
    private val ivBackground: ImageView by unsafeLazy { findViewById<ImageView>(com.cytevan.job.R.id.ivBackground) }
    private val vProgressPanel: DefaultPlayerProgressPanel by unsafeLazy { findViewById<DefaultPlayerProgressPanel>(R.id.vProgressPanel) }

    /**
     * One shared instance, so the removeCallbacks in hideProgressPanel can cancel the delayed hide
     * that showProgressPanel posted.
     */
    private val hideProgressPanelRunnable: Runnable by unsafeLazy { HideProgressPanelRunnable() }

    /**
     * Receives seek updates from the panel; while null they are dropped.
     */
    private var listener: IVideoPlayerSkinLayoutListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private fun init() {
        // Adds the merged layout's children straight to this FrameLayout; the lazy lookups on the
        // following lines depend on this having run.
        LayoutInflater.from(context).inflate(R.layout.merge_default_course_player_skin, this, true)
        // The button starts with the pause icon, the same icon set on Prepared.
        vProgressPanel.setPlayButtonImageResource(com.cytevan.job.R.drawable.ic_player_pause)
        vProgressPanel.playClickListener = PlayClickListener()
        vProgressPanel.progressChangeListener = object : DefaultPlayerProgressPanel.OnProgressChangeListener {
            override fun onProgressChange(progress: Int, playingRatio: BigDecimal) {
                // For example, dragging to 42 sends PlayingUpdate(42, ratio) with the panel's
                // ratio passed on unchanged.
                listener?.pushPlayerMessage(PlayerStatus.PlayingUpdate(progress, playingRatio))
            }
        }
        // Taps on the layout itself toggle the panel between shown and hidden.
        this.setOnClickListener(ProgressPanelToggleListener())
    }

    internal fun hideProgressPanel() {
        vProgressPanel.visibility = View.GONE
        // Cancels a pending auto-hide, so a later show starts a fresh 3-second delay.
        vProgressPanel.removeCallbacks(hideProgressPanelRunnable)
    }

    internal fun showProgressPanel() {
        vProgressPanel.visibility = View.VISIBLE
        // After 3000 ms HideProgressPanelRunnable sets the panel to GONE, unless hideProgressPanel
        // cancels it first.
        vProgressPanel.postDelayed(hideProgressPanelRunnable, 3000)
    }

    private fun updateDuration(duration: Int) {
        vProgressPanel.setDuration(duration)
    }

    private fun updateProgress(progress: Int) {
        vProgressPanel.setProcess(progress)
    }


    override fun receivePlayerMessage(newStatus: PlayerStatus) {
        // The pause icon marks a playing state and the play icon a stopped one; statuses not
        // listed here leave the skin unchanged.
        if (newStatus is PlayerStatus.Prepared) {
            vProgressPanel.setPlayButtonImageResource(com.cytevan.job.R.drawable.ic_player_pause)
        } else if (newStatus is PlayerStatus.Completion ||
            newStatus is PlayerStatus.Stop
        ) {
            vProgressPanel.setPlayButtonImageResource(com.cytevan.job.R.drawable.icon_play_video)
            // On completion or stop the cover image comes back over the video.
            ivBackground.visibility = View.VISIBLE
        } else if (newStatus is PlayerStatus.Pause || newStatus is PlayerStatus.Error) {
            vProgressPanel.setPlayButtonImageResource(com.cytevan.job.R.drawable.icon_play_video)
        } else if (newStatus is PlayerStatus.ReceiveFirstIFrame) {
            // The cover stays up until the first decoded frame arrives, then it is hidden.
            ivBackground.visibility = View.GONE
        } else if (newStatus is PlayerStatus.PlayingUpdate) {
            // Progress and duration are both whole seconds, taken from the status fields.
            updateProgress(newStatus.playingDurationInSecond)
        } else if (newStatus is PlayerStatus.TotalDurationUpdate) {
            updateDuration(newStatus.totalDurationInSecond)
        }
    }

    fun setBackground(url: String, options: Options? = null) {
        // With no options given, Options.centerCrop is used; given options go through centerCrop()
        // before the image is shown.
        ivBackground.show(url, options?.centerCrop() ?: Options.centerCrop)
    }

    override fun setListener(listener: IVideoPlayerSkinLayoutListener?) {
        this.listener = listener
    }

    override fun onDestroy() {

    }

    private inner class ProgressPanelToggleListener : View.OnClickListener {
        override fun onClick(view: View) {
            if (vProgressPanel.visibility == View.VISIBLE) {
                hideProgressPanel()
            } else {
                showProgressPanel()
            }
        }

    }

    private inner class PlayClickListener : View.OnClickListener {

        override fun onClick(view: View) {
            // Forwards the tap without changing the icon; the icon changes only when a status
            // arrives.
            playListener?.onClick(this@DefaultCoursePlayerSkinLayout)
        }
    }

    private inner class HideProgressPanelRunnable : Runnable {
        override fun run() {
            // Sets visibility only; this is the pending callback itself, so there is nothing to
            // remove.
            vProgressPanel.visibility = View.GONE
        }
    }
}
