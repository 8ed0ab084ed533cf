/*
 * Shows a normal-course list item and builds its bean from a CourseModel. toBean fills a
 * UserNormalCourseBean, and onBindView writes the cover, title, price and view count into views
 * that lazy delegates look up in itemView.
 */
package com.cytevan.views.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cytevan.R
import com.cytevan.core.business_center.models.community.CourseModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widgets.RoundedView

import core.support.unsafeLazy

class UserNormalCourseViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<UserNormalCourseBean>(itemView, adapter, true) {

    private val ivCover: RoundedView by unsafeLazy { itemView.findViewById<RoundedView>(R.id.ivCover) }
    private val tvTitle: TextView by unsafeLazy { itemView.findViewById<TextView>(R.id.tvTitle) }
    private val ivDiamond: ImageView by unsafeLazy { itemView.findViewById<ImageView>(R.id.ivDiamond) }
    private val tvDiamond: TextView by unsafeLazy { itemView.findViewById<TextView>(R.id.tvDiamond) }
    private val tvCount: TextView by unsafeLazy { itemView.findViewById<TextView>(R.id.tvCount) }

    override fun onBindView(item: UserNormalCourseBean, position: Int) {
        ivCover.setImageURL(item.coverUrl)
        tvTitle.text = item.title

        // A positive price shows the diamond icon and the number, so 30 shows as "30". Zero or
        // less hides the icon and shows the free label; both branches set visibility so a reused
        // holder is reset.
        if (item.diamondCoins > 0) {
            ivDiamond.visibility = View.VISIBLE
            tvDiamond.text = "${item.diamondCoins}"
        } else {
            ivDiamond.visibility = View.GONE
            tvDiamond.text = "免费"
        }

        tvCount.text = "${item.uv}人已看"

    }

    companion object {
        const val USER_NORMAL_COURSE = 20001
    }

}

/**
 * The arguments are positional, so their order must follow the bean's constructor; null strings
 * and a missing cover become empty strings.
 */
fun CourseModel.toBean() = UserNormalCourseBean(
        course_id ?: "",
        title ?: "",
        front_cover?.m?.url ?: "",
        diamond_coins,
        uv,
        app_route ?: ""
)
