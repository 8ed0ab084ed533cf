/*
 * Binds the action row under an article: praise, collect and share buttons plus a wrapping row of
 * tag labels. The three buttons are wired once in the constructor and forward their clicks, with
 * the holder's current adapter position, to the adapter's onItemChildClick, which decides what
 * each does. onBindView refreshes selection and counts and rebuilds the labels from the bound
 * ArticleActionBean; each label logs a tracking event and opens the tag page.
 */
package com.cytevan.community.view.viewholder

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cytevan.community.R
import com.cytevan.core.business_center.model.bean.ArticleActionBean
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.widgets.AutoWrapLayout
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widgets.DrawableCenterTextView
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import java.net.URLEncoder

class ArticleActionsViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<ArticleActionBean>(itemView, adapter, false) {

    init {
        // Listeners are set once per holder; adapterPosition is read when the click happens, so a
        // recycled holder reports the row it currently shows.
        itemView.findViewById<DrawableCenterTextView>(R.id.dtvPraise).setOnClickListener { adapter.onItemChildClick(adapterPosition, it) }
        itemView.findViewById<DrawableCenterTextView>(R.id.dtvCollect).setOnClickListener { adapter.onItemChildClick(adapterPosition, it) }
        itemView.findViewById<DrawableCenterTextView>(R.id.dtvShare).setOnClickListener { adapter.onItemChildClick(adapterPosition, it) }
    }

    private fun createLabelView(labelText: String): TextView {
        // Built in code against the adapter's host activity, 20dp high and as wide as its text.
        val labelView = TextView(adapter.activityHost)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, XResourcesUtil.getDimensionPixelSize(R.dimen.dp20))
        labelView.layoutParams = layoutParams
        labelView.setBackgroundResource(R.drawable.corners_r2_solid_edf2f6)
        labelView.setPadding(XResourcesUtil.getDimensionPixelSize(R.dimen.dp10), 0, XResourcesUtil.getDimensionPixelSize(R.dimen.dp10), 0)
        labelView.setTextColor(XResourcesUtil.getColor(R.color.text_color_6d92d0))
        // getDimension already returns pixels scaled from sp, so the unit is given as PX to avoid
        // scaling the size twice.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, XResourcesUtil.getDimension(R.dimen.sp12))
        labelView.text = labelText
        labelView.gravity = Gravity.CENTER_VERTICAL
        labelView.isSingleLine = true
        labelView.includeFontPadding = false
        return labelView
    }

    override fun onBindView(item: ArticleActionBean, position: Int) {
        // isSelected reflects whether the user has praised or collected; the count texts are
        // rebuilt on every bind, e.g. 12 praises shows 赞12.
        itemView.findViewById<DrawableCenterTextView>(R.id.dtvPraise).isSelected = item.praised
        itemView.findViewById<DrawableCenterTextView>(R.id.dtvCollect).isSelected = item.collected
        itemView.findViewById<DrawableCenterTextView>(R.id.dtvPraise).text = "赞${item.praiseCount}"
        itemView.findViewById<DrawableCenterTextView>(R.id.dtvCollect).text = "收藏${item.collectCount}"

        // Recycled holders keep the previous article's labels, so they are cleared before the new
        // ones are added; a null or empty list leaves the row empty.
        itemView.findViewById<AutoWrapLayout>(R.id.vLabels).removeAllViews()
        if (!item.labelList.isNullOrEmpty()) {
            for (label in item.labelList!!) {
                val labelView = createLabelView(label)
                // Each click listener captures its own label text, so the tracker param and the
                // route use the tapped tag.
                labelView.setOnClickListener {
                    UserTrackerModel.Builder("文章详情-新店计划")
                            .pageParam(it.id.toString())
                            .action("点击文章标签")
                            .actionParam("tag_name", label)
                            .isOutpoint("1")
                            .build().apply {
                                EventStatisticsUtil.onPageHit(this)
                            }
                    // The tag is URL-encoded as UTF-8 so spaces and non-ASCII text survive in the
                    // query, e.g. a space becomes +.
                    RouteProxy.goActivity(adapter.activityHost, "lorroro://article-tag?tag=${URLEncoder.encode(label, "UTF-8")}")
                }
                itemView.findViewById<AutoWrapLayout>(R.id.vLabels).addView(labelView)
            }
        }
    }
}
