/*
 * Shows a live room's host, summary, view count and duration in a panel that inflates its merge
 * layout in every constructor. setData is the only entry point: it reads a LiveRoomBean, uses its
 * status to choose the visible view group and the panel background, and formats the numbers with
 * the two private helpers.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible

import com.cytevan.activity.R
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.widget.show
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.LiveRoomBean

import core.support.unsafeLazy

class LiveRoomInfoPanel : ConstraintLayout {
    private val tvHost: TextView by unsafeLazy { findViewById<TextView>(R.id.tvHost) }
    private val tvSummary: TextView by unsafeLazy { findViewById<TextView>(R.id.tvSummary) }
    private val ivLiveShowing: ImageView by unsafeLazy { findViewById<ImageView>(R.id.ivLiveShowing) }
    private val groupLiveShowing: Group by unsafeLazy { findViewById<Group>(R.id.groupLiveShowing) }
    private val groupLiveEnd: Group by unsafeLazy { findViewById<Group>(R.id.groupLiveEnd) }
    private val tvDuration: TextView by unsafeLazy { findViewById<TextView>(R.id.tvDuration) }
    private val tvViewCount: TextView by unsafeLazy { findViewById<TextView>(R.id.tvViewCount) }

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
     * Splits a count of seconds into hours, minutes and seconds, and pads any part below 10 with a
     * leading zero. For example, 3725 gives h=1, m=2, s=5 and prints 01:02:05 after the label
     * prefix, while 40000 gives 11:06:40.
     */
    private fun formatDuration(duration: Long): String {
        val h = duration / 3600
        val m = duration % 3600 / 60
        val s = duration % 60
        return "直播时长: ${if (h !in 0..9) "$h" else "0$h"}:${
            if (m !in 0..9) "$m" else "0$m"
        }:${if (s !in 0..9) "$s" else "0$s"}"
    }

    /**
     * Counts up to 9999 print as plain digits. Larger counts are divided by 10000 and shown with
     * two decimals plus a unit suffix, so 12345 becomes 1.23 followed by the suffix.
     */
    private fun formatViewCount(count: Int): String {
        return if (count in 0..9999) {
            "$count"
        } else {
            String.format("%.2f万", count / 10000.0)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setData(bean: LiveRoomBean) {
        // Status 1 shows the live group and hides the ended group, and any other status does the
        // reverse, so exactly one group is visible.
        groupLiveShowing.isVisible = bean.status == 1
        groupLiveEnd.isVisible = bean.status != 1
        tvDuration.text = formatDuration(bean.duration)
        tvViewCount.text = formatViewCount(bean.viewCount)
        tvHost.text = "@${bean.host}"
        tvSummary.text = bean.summary
        if (bean.status == 1) {
            // The live icon loads in a posted runnable and only while the image view has no
            // drawable, so repeated setData calls for a live room don't reload it.
            ivLiveShowing.post {
                if (ivLiveShowing.drawable == null) {
                    ivLiveShowing.show(R.drawable.ic_live_showing, Options.centerCrop)
                }
            }
        }
        setBackgroundResource(if (bean.status == 1) R.color.transparent else R.color.transparent_70)
    }
}
