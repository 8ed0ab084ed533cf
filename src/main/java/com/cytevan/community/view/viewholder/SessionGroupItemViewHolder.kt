/*
 * Binds a group-list model to a fixed-width cell that shows an icon and a title. The cell width is
 * computed once from the screen width and applied in every holder's init, so all cells share one
 * width. Binding picks the icon source in a fixed order: image URL first, then resource id, then
 * resource 0.
 */
package com.cytevan.community.view.viewholder

import android.view.View
import android.widget.TextView
import com.cytevan.community.R
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widgets.RoundedView
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.LazyThreadSafetyMode

class SessionGroupItemViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<SessionGroupItemAdapterModel>(itemView, adapter, true) {

    companion object {

        /**
         * Computed on first access and never recomputed, so later screen-width changes are not
         * picked up; NONE mode does no locking, so first access is assumed to come from one
         * thread. Example: with a 1080px screen and dp10 at 30px, (1080 - 60) / 4.5 = 226.67,
         * rounded to 227, which beats dp52 (156px at that density).
         */
        internal val itemWidth: Int by lazy(mode = LazyThreadSafetyMode.NONE) {
            val margin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10)
            // 一行显示4.5个，宽度不小于dp52
            max(XResourcesUtil.getDimensionPixelSize(R.dimen.dp52), ((XScreenUtil.getScreenWidth() - margin * 2) / 4.5).roundToInt())
        }
    }

    init {
        // Relies on itemView already having layout params from inflation; reassigning them makes
        // the view request a new layout.
        val layoutParams = itemView.layoutParams
        layoutParams.width = itemWidth
        itemView.layoutParams = layoutParams
    }

    override fun onBindView(item: SessionGroupItemAdapterModel, position: Int) {
        // A non-empty URL wins even when a resource id is also set; -1 marks "no resource".
        if (item.contentImageUrl.isNotEmpty()) {
            itemView.findViewById<RoundedView>(R.id.ivGroupIcon).setImageURL(item.contentImageUrl)
        } else if (item.contentImageResId != -1) {
            itemView.findViewById<RoundedView>(R.id.ivGroupIcon).setImageResource(item.contentImageResId)
        } else {
            itemView.findViewById<RoundedView>(R.id.ivGroupIcon).setImageResource(0)
        }
        itemView.findViewById<TextView>(R.id.tvGroupTitle).let {
            it.text = item.title
        }
    }
}
