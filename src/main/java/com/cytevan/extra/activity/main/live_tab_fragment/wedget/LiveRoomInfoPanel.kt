/*
 * Shows a live room's host, summary, duration and view count in a panel built from a merge layout
 * that is inflated into this ConstraintLayout. Child views are looked up lazily on first use,
 * after the constructor has inflated them. setData is the single entry point: it formats the
 * duration and view count through the two private helpers, switches between the live and ended
 * view groups by status, and sets a matching background.
 */
package com.cytevan.extra.activity.main.live_tab_fragment.wedget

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

class LiveRoomInfoPanel : ConstraintLayout {
    /**
     * Every constructor inflates the merge layout with this view as root, so the lazy lookups
     * below can find their children.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.merge_live_room_info_panel, this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.merge_live_room_info_panel, this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.merge_live_room_info_panel, this, true)
    }

    private val tvHost: TextView by unsafeLazy { findViewById<TextView>(R.id.tvHost) }
    private val tvSummary: TextView by unsafeLazy { findViewById<TextView>(R.id.tvSummary) }
    private val ivLiveShowing: ImageView by unsafeLazy { findViewById<ImageView>(R.id.ivLiveShowing) }
    private val groupLiveShowing: Group by unsafeLazy { findViewById<Group>(R.id.groupLiveShowing) }
    private val groupLiveEnd: Group by unsafeLazy { findViewById<Group>(R.id.groupLiveEnd) }
    private val tvDuration: TextView by unsafeLazy { findViewById<TextView>(R.id.tvDuration) }
    private val tvViewCount: TextView by unsafeLazy { findViewById<TextView>(R.id.tvViewCount) }

    /**
     * Splits a count of seconds into hours, minutes and seconds and zero-pads values from 0 to 9,
     * so 3725 becomes 01:02:05 after the duration label.
     */
    private fun formatDuration(duration: Long): String {
        var hours = duration / 3600
        var minutes = (duration % 3600) / 60
        var seconds = duration % 60
        return "直播时长: ${if (0 <= hours && 9 >= hours) "0$hours" else hours}:${if (0 <= minutes && 9 >= minutes) "0$minutes" else minutes}:${if (0 <= seconds && 9 >= seconds) "0$seconds" else seconds}"
    }


    private fun formatViewCount(count: Int): String {
        // Counts above 9999, and negative counts, are shown in units of ten thousand with two
        // decimals, so 123456 becomes 12.35万.
        return if (0 > count || 9999 < count) {
            String.format("%.2f万", count / 10000.00)
        } else {
            "$count"
        }
    }

    @SuppressLint("SetTextI18n")
    fun setData(bean: LiveRoomBean) {
        // Status 1 means live, so the live group shows and the end group hides; any other status
        // swaps them.
        groupLiveShowing.visibility = if (bean.status == 1) View.VISIBLE else View.GONE
        groupLiveEnd.visibility = if (bean.status == 1) View.GONE else View.VISIBLE
        tvDuration.text = formatDuration(bean.duration)
        tvViewCount.text = formatViewCount(bean.viewCount)
        tvHost.text = "@${bean.host}"
        tvSummary.text = bean.summary

        if (bean.status == 1) {
            // The call is deferred with post and skipped when the image already has a drawable, so
            // the icon is only requested while the view has none.
            ivLiveShowing.post {
                if (null == ivLiveShowing.drawable) {
                    ivLiveShowing.show(R.drawable.ic_live_showing, Options.centerCrop)
                }
            }
        }
        // The background is transparent while live and uses transparent_70 for every other status.
        setBackgroundResource(if (bean.status == 1) R.color.transparent else R.color.transparent_70)
    }
}
