/*
 * Holds one series card. Its init sizes the row and the background box once from the screen width,
 * and onBindView fills in the texts and cover and sets a click listener that reports the item to
 * the adapter, then opens its route.
 */
package com.cytevan.core.business_center.views.solt

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ESeriesChildBean
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widgets.RoundedView
import core.support.bundleOf

class ESeriesChildViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<ESeriesChildBean>(itemView, adapter) {
    companion object {
        const val SERIES_ITEM = "SERIES_ITEM"

        /**
         * Height-to-width ratio of the background box.
         */
        const val BG_RATIO = 0.2504F
    }

    /**
     * Example: a 1080 px screen with dp70 at 210 px and dp10 at 30 px gives innerWidth 870, width
     * 840 and a box height of 840 × 0.2504 = 210.3, truncated to 210.
     */
    init {
        //屏幕宽度减去左右边距
        val innerWidth: Int = XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp70)
        //图片的宽度
        val width: Int = innerWidth - XResourcesUtil.getDimensionPixelSize(R.dimen.dp10)
        itemView.layoutParams.width = innerWidth

        val params = LinearLayout.LayoutParams(width, (width * BG_RATIO).toInt())
        params.gravity=Gravity.CENTER_HORIZONTAL
        itemView.findViewById<RelativeLayout>(R.id.rlSeries).layoutParams = params
    }

    override fun onBindView(item: ESeriesChildBean, position: Int) {
        item.let { model ->
            itemView.findViewById<TextView>(R.id.tvTitle).text = model.title
            itemView.findViewById<TextView>(R.id.tvDesc).text = model.desc

            itemView.findViewById<TextView>(R.id.tvSection1).text = model.section1
            itemView.findViewById<TextView>(R.id.tvSection2).text = model.section2
            itemView.findViewById<TextView>(R.id.tvSection3).text = model.section3
            itemView.findViewById<RoundedView>(R.id.ivBg).setImageURL(model.cover)

            // The listener is replaced on every bind so it captures the current model; the
            // child-click callback receives the bean under SERIES_ITEM before navigation starts.
            itemView.setOnClickListener {
                adapter.onItemChildClick(adapterPosition, itemView, bundleOf(SERIES_ITEM to model))
                RouteProxy.goActivity(adapter.activityHost, model.route)
            }
        }
    }

}
