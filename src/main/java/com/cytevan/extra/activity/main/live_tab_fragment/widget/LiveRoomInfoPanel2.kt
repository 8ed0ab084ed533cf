/*
 * A live-room info panel that inflates its merge layout into itself and fills it from a
 * LiveRoomBean. The child views are looked up lazily, so they resolve only after the constructor
 * has inflated the layout. setData treats status 1 as live and any other status as ended: it picks
 * the matching view group, icon and background, and writes the formatted duration, view count,
 * host and summary.
 */
package com.cytevan.extra.activity.main.live_tab_fragment.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.cytevan.activity.R
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.widget.show
import com.cytevan.extra.activity.main.live_tab_fragment.model.LiveRoomBean

import core.support.unsafeLazy

class LiveRoomInfoPanel2 : ConstraintLayout {
    /**
     * Each lookup runs once, on first access, and is cached afterwards, so these must not be read
     * before the layout is inflated.
     */
    private val tvHost by unsafeLazy<TextView> { findViewById(R.id.tvHost) }
    private val tvSummary by unsafeLazy<TextView> { findViewById(R.id.tvSummary) }
    private val ivLiveShowing by unsafeLazy<ImageView> { findViewById(R.id.ivLiveShowing) }
    private val groupLiveShowing by unsafeLazy<Group> { findViewById(R.id.groupLiveShowing) }
    private val groupLiveEnd by unsafeLazy<Group> { findViewById(R.id.groupLiveEnd) }
    private val tvDuration by unsafeLazy<TextView> { findViewById(R.id.tvDuration) }
    private val tvViewCount by unsafeLazy<TextView> { findViewById(R.id.tvViewCount) }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.merge_live_room_info_panel, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.merge_live_room_info_panel, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.merge_live_room_info_panel, this, true)
    }

    /**
     * The duration is treated as seconds, and hours are not capped: 3725 gives "01:02:05" and
     * 360000 gives "100:00:00".
     */
    private fun formatDuration(duration: Long): String {
        val h = duration / 3600
        val m = duration % 3600 / 60
        val s = duration % 60
        // Only values 0..9 get a leading zero, so two-digit parts keep their own width.
        fun formatNumber(number: Long) = if (number in 0..9) "0$number" else number.toString()
        return "直播时长: ${formatNumber(h)}:${formatNumber(m)}:${formatNumber(s)}"
    }

    /**
     * Counts outside 0..9999 are shown in units of ten thousand with two decimals, so 12345 gives
     * "1.23万". Negative counts also take this branch, and the format follows the default locale.
     */
    private fun formatViewCount(count: Int): String = if (count !in 0..9999) {
        String.format("%.2f万", (count.toDouble() / 10000.0))
    } else count.toString()

    @SuppressLint("SetTextI18n")
    fun setData(bean: LiveRoomBean) {
        // These two groups are always given opposite visibility, so exactly one of the live and
        // ended layouts is shown.
        groupLiveShowing.visibility = if (bean.status == 1) View.VISIBLE else View.GONE
        groupLiveEnd.visibility = if (bean.status == 1) View.GONE else View.VISIBLE

        tvDuration.text = formatDuration(bean.duration)
        tvViewCount.text = formatViewCount(bean.viewCount)
        tvHost.text = "@${bean.host}"
        tvSummary.text = bean.summary
        if (bean.status == 1) {
            // The load is posted so that it runs after the current layout pass. The null-drawable
            // check keeps repeated setData calls from reloading the icon.
            ivLiveShowing.post {
                if (ivLiveShowing.drawable == null) {
                    ivLiveShowing.show(
                        R.drawable.ic_live_showing,
                        options = Options.centerCrop
                    )
                }
            }
        }
        // A live room keeps a transparent background, and every other status gets the
        // semi-transparent overlay.
        setBackgroundResource(if (bean.status == 1) R.color.transparent else R.color.transparent_70)
    }
}
