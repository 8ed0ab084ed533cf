/*
 * Wraps a short-video player's controls in a ConstraintLayout: a play/pause button, a large resume
 * icon, a seek bar and an elapsed/total time label. Player state comes in through
 * receivePlayerMessage, and the view turns it into icon states, seek-bar progress and a play
 * count. User actions go out on two channels. Play, pause and seek commands go to the
 * IVideoPlayerSkinLayoutListener. Drag times, pauses, loop counts and prompt triggers go to the
 * ActionListener. Each constructor inflates the merge layout first, because every later step
 * reaches child views that only exist after inflation.
 */
package com.cytevan.community.view.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import com.cytevan.community.R
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.media.video.listener.IVideoPlayerSkinLayoutListener
import com.cytevan.media.video.player.PlayerStatus
import com.cytevan.media.video.view.IVideoPlayerSkinLayout
import java.math.BigDecimal
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.annotation.AttrRes
import kotlinx.android.synthetic.main.merge_svideo_player_skin.view.*

class SvideoPlayerSkinLayout : ConstraintLayout, IVideoPlayerSkinLayout {

    // Host callbacks for pause and seek times, play counts and prompts. It may stay null, and
    // every call through it is then skipped.
    private var mActionListener : ActionListener? = null

    // Starts at 1 in each constructor. It goes up by one each time progress wraps from the end
    // back to 0.
    private var playCount : Int = 0
    /**
     * 拖拽开始时的位置
     */
    private var timeWhenDragBegin : String = ""
    /**
     * 拖拽结束时的位置
     */
    private var timeWhenDragEnd : String = ""

    // Inflates the layout, resets the play count and wires every child listener. The other two
    // constructors repeat these same steps.
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.merge_svideo_player_skin, this, true)
        playCount = 1
        expendSeekTouch()
        // Giving the bottom background a do-nothing click listener makes it clickable. Taps on it
        // are then consumed instead of reaching views underneath.
        findViewById<ImageView>(R.id.ivBottomBg).setOnClickListener(EmptyClickListener.EMPTY_LISTENER)
        // Touch sizes are given in dp and turned into pixels here: 45dp for the resume icon and
        // 35dp for the play button.
        XViewUtil.expandViewTouchDelegate(ivPlayerStatus, XDensityUtil.dp2px(45.0f))
        ivPlayerStatus.setOnClickListener(ResumeClickListener(this))
        XViewUtil.expandViewTouchDelegate(ivPlay, XDensityUtil.dp2px(35.0f))
        ivPlay.setOnClickListener(PlayPauseClickListener(this))
        vSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Shows mm:ss for both progress and max, and minutes are not capped. For example,
                // progress 75 with max 130 gives "01:15/02:10".
                tvDuration.setText(String.format("%02d:%02d", progress / 60, progress % 60) + "/" + String.format("%02d:%02d", seekBar.max / 60, seekBar.max % 60))
            }
            // This flag stops incoming PlayingUpdate messages from moving the bar while the finger
            // is on it. The start position is also kept for seekTime.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seekBarIsTouch = true
                timeWhenDragBegin = String.format("%02d:%02d", seekBar.progress / 60, seekBar.progress % 60)
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekBarIsTouch = false
                timeWhenDragEnd = String.format("%02d:%02d", seekBar.progress / 60, seekBar.progress % 60)
                // The seek is reported only when a start time was recorded. Both strings are then
                // cleared, so a stop without a matching start reports nothing.
                if (timeWhenDragBegin.isNotEmpty()){
                    mActionListener?.seekTime(timeWhenDragBegin, timeWhenDragEnd)
                    timeWhenDragBegin = ""
                    timeWhenDragEnd = ""
                }
                // Sends the dragged second to the player as a PlayingUpdate with a zero second
                // value. This runs whether or not seekTime was reported.
                listener?.pushPlayerMessage(PlayerStatus.PlayingUpdate(seekBar.progress, BigDecimal(0)))
            }
        })
    }

    /**
     * seekbar触摸范围拓宽
     */
    private fun expendSeekTouch() {
        // Sends touches on the surrounding layout to the seek bar, so a drag near the thin bar
        // still moves it.
        llSeekBarLayout.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                val r = Rect()
                vSeekBar.getHitRect(r)
                // Touches more than 500 px above the bar's hit rect, or more than 500 px below it,
                // are not handled.
                if (event.y < r.top - 500 || event.y > r.bottom + 500) return false
                var motionEvent: MotionEvent?
                val v = r.top + r.height() / 2
                // The x position is made relative to the bar and kept between 0 and its width. For
                // example, with left 40 and width 600, a touch at 20 becomes 0 and a touch at 700
                // becomes 600.
                var x = event.x - r.left
                if (x < 0.0f) {
                    x = 0.0f
                } else if (x > r.width().toFloat()) {
                    x = r.width().toFloat()
                }
                // Copies the original timing, action and meta state with the new coordinates. The
                // copy is recycled once the seek bar has handled it.
                motionEvent = MotionEvent.obtain(event.downTime, event.eventTime,
                        event.action, x, v.toFloat(), event.metaState)
                val handled = vSeekBar.onTouchEvent(motionEvent)
                motionEvent.recycle()
                return handled
            }
        })
    }

    // One shared no-op listener, reachable through the companion object, since it holds no state.
    private class EmptyClickListener private constructor(): View.OnClickListener{
        companion object {
            val EMPTY_LISTENER : EmptyClickListener =
                    EmptyClickListener()
        }
        override fun onClick(v: View?) {}
    }

    // Keeps a reference to the layout so a tap on the resume icon can send Resume to its current
    // player listener.
    private class ResumeClickListener(layout: SvideoPlayerSkinLayout) : View.OnClickListener {
        private var layout: SvideoPlayerSkinLayout? = null
        init {
            this.layout = layout
        }
        override fun onClick(v: View?) {
            layout!!.listener?.pushPlayerMessage(PlayerStatus.Resume())
        }
    }

    private class PlayPauseClickListener(layout: SvideoPlayerSkinLayout) : View.OnClickListener {
        var layout: SvideoPlayerSkinLayout
        init {
            this.layout = layout
        }
        override fun onClick(v: View?) {
            // ivPlay is selected while playing, as set in receivePlayerMessage. Unselected sends
            // Resume. Selected sends Pause and reports the current position as mm:ss.
            if (!layout.ivPlay.isSelected) {
                layout.listener?.pushPlayerMessage(PlayerStatus.Resume())
            } else {
                layout.listener?.pushPlayerMessage(PlayerStatus.Pause())
                layout.mActionListener?.clickPause(String.format("%02d:%02d", layout.vSeekBar.progress / 60, layout.vSeekBar.progress % 60))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun receivePlayerMessage(newStatus: PlayerStatus) {
        // Returns without touching any view if the seek bar reference is null.
        if (vSeekBar == null) {
            return
        }
        if (newStatus is PlayerStatus.StartPrepare || newStatus is PlayerStatus.Prepared) {
            ivPlayerStatus.visibility = View.GONE
            ivPlay.isSelected = true
        } else if (newStatus is PlayerStatus.Completion) {
            ivPlayerStatus.visibility = View.VISIBLE
            ivPlay.isSelected = false
        } else if (newStatus is PlayerStatus.Pause || newStatus is PlayerStatus.Error) {
            ivPlayerStatus.visibility = View.VISIBLE
            ivPlay.isSelected = false
        } else if (newStatus is PlayerStatus.ReceiveFirstIFrame) {

        } else if (newStatus is PlayerStatus.PlayingUpdate) {//进度从末尾回到开头时，视为又播放了一次
            // Progress updates are dropped while the user is dragging, so the thumb does not jump
            // back under the finger.
            if (seekBarIsTouch) { return }
            // A loop is counted when the bar sits at max and the update reports 0. For example,
            // with max 30, going from 30 to 0 raises playCount to 2, and that is the only time the
            // product dialog is shown.
            if (vSeekBar.progress == vSeekBar.max && newStatus.playingDurationInSecond == 0) {
                playCount++
                if (playCount == 2){
                    mActionListener?.showRecommendProductDialog()
                }
                mActionListener?.playCount(playCount)
            }
            vSeekBar.progress = newStatus.playingDurationInSecond
            tvDuration.text = String.format("%02d:%02d", vSeekBar.progress / 60, vSeekBar.progress % 60) + "/" + String.format("%02d:%02d", vSeekBar.max / 60, vSeekBar.max % 60)

            // Total seconds watched across loops. For example, with max 30, playCount 2 and an
            // update of 4, the result is 34.
            allPlaySecond = (playCount - 1) * vSeekBar.max + newStatus.playingDurationInSecond
            XLogUtil.log().d("PlayingUpdate:${allPlaySecond}秒")

            //点赞和划屏提示
            if (allPlaySecond == 5){
                mActionListener?.showPraiseGif()
            }
            if (allPlaySecond == 10){
                mActionListener?.showSlideGif()
            }

        } else if (newStatus is PlayerStatus.TotalDurationUpdate) {
            // The max must be set before progress updates, or the loop check and time label use
            // the bar's old max.
            vSeekBar.max = newStatus.totalDurationInSecond
        }
    }

    /**
     * 播放总进度
     */
    private var allPlaySecond : Int = 0

    // Passing null removes the host callbacks.
    fun setActionListener(listener : ActionListener?){
        mActionListener = listener
    }

    /**
     * seekbar是否触摸中
     */
    private var seekBarIsTouch : Boolean = false

    // Times are passed as zero-padded mm:ss strings built from seek-bar seconds.
    interface ActionListener{
        fun clickPause(time: String)
        fun seekTime(begin : String, end : String)
        /**
         * 已播放次数
         */
        fun playCount(count : Int)
        /**
         * 显示推荐关联商品弹窗
         */
        fun showRecommendProductDialog()

        fun showPraiseGif()

        fun showSlideGif()
    }

    // Channel for commands to the player. It is set by the player side through setListener.
    private var listener: IVideoPlayerSkinLayoutListener? = null

    override fun setListener(listener: IVideoPlayerSkinLayoutListener?) {
        this.listener = listener
    }

    override fun onDestroy() {}

    // Repeats the first constructor's setup for inflation from XML.
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.merge_svideo_player_skin, this, true)
        playCount = 1
        expendSeekTouch()
        findViewById<ImageView>(R.id.ivBottomBg).setOnClickListener(EmptyClickListener.EMPTY_LISTENER)
        XViewUtil.expandViewTouchDelegate(ivPlayerStatus, XDensityUtil.dp2px(45.0f))
        ivPlayerStatus.setOnClickListener(ResumeClickListener(this))
        XViewUtil.expandViewTouchDelegate(ivPlay, XDensityUtil.dp2px(35.0f))
        ivPlay.setOnClickListener(PlayPauseClickListener(this))
        vSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                tvDuration.setText(String.format("%02d:%02d", progress / 60, progress % 60) + "/" + String.format("%02d:%02d", seekBar.max / 60, seekBar.max % 60))
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seekBarIsTouch = true
                timeWhenDragBegin = String.format("%02d:%02d", seekBar.progress / 60, seekBar.progress % 60)
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekBarIsTouch = false
                timeWhenDragEnd = String.format("%02d:%02d", seekBar.progress / 60, seekBar.progress % 60)
                if (timeWhenDragBegin.isNotEmpty()){
                    mActionListener?.seekTime(timeWhenDragBegin, timeWhenDragEnd)
                    timeWhenDragBegin = ""
                    timeWhenDragEnd = ""
                }
                listener?.pushPlayerMessage(PlayerStatus.PlayingUpdate(seekBar.progress, BigDecimal(0)))
            }
        })
    }

    // Repeats the same setup when a default style attribute is given.
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.merge_svideo_player_skin, this, true)
        playCount = 1
        expendSeekTouch()
        findViewById<ImageView>(R.id.ivBottomBg).setOnClickListener(EmptyClickListener.EMPTY_LISTENER)
        XViewUtil.expandViewTouchDelegate(ivPlayerStatus, XDensityUtil.dp2px(45.0f))
        ivPlayerStatus.setOnClickListener(ResumeClickListener(this))
        XViewUtil.expandViewTouchDelegate(ivPlay, XDensityUtil.dp2px(35.0f))
        ivPlay.setOnClickListener(PlayPauseClickListener(this))
        vSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                tvDuration.setText(String.format("%02d:%02d", progress / 60, progress % 60) + "/" + String.format("%02d:%02d", seekBar.max / 60, seekBar.max % 60))
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seekBarIsTouch = true
                timeWhenDragBegin = String.format("%02d:%02d", seekBar.progress / 60, seekBar.progress % 60)
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekBarIsTouch = false
                timeWhenDragEnd = String.format("%02d:%02d", seekBar.progress / 60, seekBar.progress % 60)
                if (timeWhenDragBegin.isNotEmpty()){
                    mActionListener?.seekTime(timeWhenDragBegin, timeWhenDragEnd)
                    timeWhenDragBegin = ""
                    timeWhenDragEnd = ""
                }
                listener?.pushPlayerMessage(PlayerStatus.PlayingUpdate(seekBar.progress, BigDecimal(0)))
            }
        })
    }
    
}
