/*
 * Shows one collected course as a list card, and opens the course or its author when tapped. The
 * click listeners are attached once in init. At click time they look up the item at the holder's
 * current adapter position, so they act on whatever item was bound last. onBindView fills in the
 * avatar, counts, title, cover, author name, summary and creation time from the bean. It hides the
 * cover and the summary when their strings are empty.
 */
package com.cytevan.core.business_center.views.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.TimeUtil
import com.cytevan.core.business_center.widgets.MTextView
import com.cytevan.core.business_center.widgets.MyTextUtil
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class CollectedCourseViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<CollectedContentBean>(itemView, adapter, false, false) {

    companion object {}

    init {
        // The summary's line count is set once here rather than on each bind, because it is the
        // same for every item.
        itemView.findViewById<MTextView>(R.id.tvSummary).setLines(3)
        itemView.findViewById<MTextView>(R.id.tvSummary).setRealheight(false)
        itemView.setOnClickListener {
            (adapter.getItem(adapterPosition) as? CollectedContentBean)?.let {
                RouteProxy.goActivity(adapter.activityHost, "lorroro://course?id=${it.id}")
            }
        }

        // The avatar has its own listener, so tapping it opens the author's details by authorId
        // instead of the course.
        itemView.findViewById<UserAvatarView>(R.id.ivAvatar).setOnClickListener {
            (adapter.getItem(adapterPosition) as? CollectedContentBean)?.let {
                RouteProxy.goActivity(adapter.activityHost, "lorroro://user_details?uid=${it.authorId}")
            }
        }
    }

    override fun onBindView(item: CollectedContentBean, position: Int) {
        itemView.findViewById<UserAvatarView>(R.id.ivAvatar).setAvatar(item.avatar, item.verifiedType, UserAvatarView.MaskSize.normal)
        itemView.findViewById<TextView>(R.id.tvCommentCount).text = item.commentCount.toString()
        itemView.findViewById<TextView>(R.id.tvViewCount).text = item.viewCount.toString()
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        // Both branches set visibility because a recycled holder may still carry the cover state
        // of its previous item.
        if (item.frontCover.isNotEmpty()) {
            itemView.findViewById<ImageView>(R.id.ivCover).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.ivCover).load(item.frontCover)
        } else {
            itemView.findViewById<ImageView>(R.id.ivCover).visibility = View.GONE
        }
        itemView.findViewById<TextView>(R.id.tvAuthorName).text = item.authorName

        if (item.summary.isNotEmpty()) {
            itemView.findViewById<MTextView>(R.id.tvSummary).setMText(MyTextUtil.replace(item.summary, itemView.findViewById<MTextView>(R.id.tvSummary)))
            itemView.findViewById<MTextView>(R.id.tvSummary).visibility = View.VISIBLE

        } else {
            itemView.findViewById<MTextView>(R.id.tvSummary).visibility = View.GONE
        }
        itemView.findViewById<TextView>(R.id.tvCreateTime).text = TimeUtil.getTimeString(item.createTime)
    }
}
