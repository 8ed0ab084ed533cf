/*
 * Turns LiveLessonModel data into UserOnlineCourseBean rows and binds them into a list item.
 * toBean clamps the remaining quota and takes the cover URL. The holder then fills its views from
 * the bean, showing a start time only for status NONE.
 */
package com.cytevan.views.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.R
import com.cytevan.core.business_center.models.education.LiveLessonModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widgets.RoundedView
import core.support.unsafeLazy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun LiveLessonModel.toBean(): UserOnlineCourseBean {
    // Remaining places never go below zero: a limit of 30 with 32 attended gives -2, which is
    // stored as 0.
    val remaining = (limited_count - attendance_count).let { if (it < 0) 0 else it }

    return UserOnlineCourseBean(
            id,
            title,
            cover.m.url,
            diamond_coins,
            status,
            remaining,
            recently_lesson_time,
            appRoute
    )
}

class UserOnlineCourseViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<UserOnlineCourseBean>(itemView, adapter, true) {
    /**
     * Each view is found on first use and then cached for later binds.
     */
    private val ivCover by unsafeLazy { itemView.findViewById<RoundedView>(R.id.ivCover) }
    private val tvTitle by unsafeLazy { itemView.findViewById<TextView>(R.id.tvTitle) }
    private val tvStartTime by unsafeLazy { itemView.findViewById<TextView>(R.id.tvStartTime) }
    private val ivDiamond by unsafeLazy { itemView.findViewById<ImageView>(R.id.ivDiamond) }
    private val tvDiamond by unsafeLazy { itemView.findViewById<TextView>(R.id.tvDiamond) }
    private val tvCount by unsafeLazy { itemView.findViewById<TextView>(R.id.tvCount) }

    override fun onBindView(item: UserOnlineCourseBean, position: Int) {
        ivCover.setImageURL(item.coverUrl)
        tvTitle.text = item.title
        tvDiamond.text = item.diamondCoins.toString()
        tvCount.text = "剩余${item.remainingQuota}名额"

        // Any other status hides the field with GONE, so it takes no layout space.
        if (item.status == UserOnlineCourseBean.NONE) {
            // The time is taken as seconds and multiplied by 1000 for Date, then formatted as
            // month-day hour:minute.
            tvStartTime.text = "${SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                    .format(Date(item.recentlyLessonTime * 1000))}开讲"
            tvStartTime.visibility = View.VISIBLE
        } else {
            tvStartTime.visibility = View.GONE
        }

    }


    companion object {
        /**
         * The bean passes this same id to TypeViewModel, which is how bean rows are paired with
         * this holder.
         */
        const val USER_ONLINE_COURSE = 20002

    }
}
