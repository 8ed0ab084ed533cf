/*
 * Binds a live-room list item: cover, title, a count line chosen by the room's status, an optional
 * start time and a price label. The adapter passes each UserLiveRoomBean to onBindView, which
 * writes into views that lazy delegates look up in itemView with findViewById on first use.
 */
package com.cytevan.views.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cytevan.R
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widgets.RoundedView

import core.support.unsafeLazy

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UserLiveRoomViewHolder(itemView: View,adapter: AbstractMultiAdapter<*>):BaseViewHolder<UserLiveRoomBean>(itemView,adapter,true) {

    private val ivCover: RoundedView by unsafeLazy { itemView.findViewById<RoundedView>(R.id.ivCover) }
    private val tvTitle: TextView by unsafeLazy { itemView.findViewById<TextView>(R.id.tvTitle) }
    private val tvStartTime: TextView by unsafeLazy { itemView.findViewById<TextView>(R.id.tvStartTime) }
    private val ivDiamond: ImageView by unsafeLazy { itemView.findViewById<ImageView>(R.id.ivDiamond) }
    private val tvDiamond: TextView by unsafeLazy { itemView.findViewById<TextView>(R.id.tvDiamond) }
    private val tvCount: TextView by unsafeLazy { itemView.findViewById<TextView>(R.id.tvCount) }

    companion object {
        /**
         * Type value for this holder; UserNormalCourseBean passes 20001 to TypeViewModel in the
         * same way for its own holder.
         */
        const val USER_LIVE_ROOM = 20003
    }

    override fun onBindView(item: UserLiveRoomBean, position: Int) {
        ivCover.setImageURL(item.coverUrl)
        tvTitle.text = item.title
        // Status 1 shows the watching count, 2 shows the watched count, and any other value is
        // treated as upcoming. Every branch sets tvStartTime's visibility itself because a reused
        // holder may still show the previous item's state.
        when(item.status) {
            1 -> {
                tvStartTime.visibility = View.GONE
                tvCount.text = "${item.watchingCount}人正在看"
            }
            2 -> {
                tvStartTime.visibility = View.GONE
                tvCount.text = "${item.watchedCount}人已看"
            }
            else -> {
                // startTime is scaled by 1000 before it reaches Date, which takes milliseconds, so
                // 90 becomes 90000; the result is printed as month-day hour:minute.
                tvStartTime.text = "${SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(item.startTime * 1000))}开讲"
                tvStartTime.visibility = View.VISIBLE
                tvCount.text = "${item.wantWatchCount}人想看"
            }
        }


        // Every live room is shown as free with the diamond icon hidden, whatever the bean holds.
        ivDiamond.visibility = View.GONE
        tvDiamond.text = "免费"
    }

}
