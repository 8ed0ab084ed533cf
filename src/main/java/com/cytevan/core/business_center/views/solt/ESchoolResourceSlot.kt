/*
 * Shows one school in a resource slot list, with its name, logo, address, view count and a row of
 * labels. getItemView inflates the row and onBindItemView fills it on each bind, while
 * initWithAdapter runs once per view holder to wire the click and cap the address width. A click
 * reads the item at the holder's current position, records a tracking hit under the host page's
 * name and parameter (empty strings if the adapter does not provide them), then opens the item's
 * route.
 */
package com.cytevan.core.business_center.views.solt

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ESchoolBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.business_center.widgets.LabelTextLineView
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widgets.RoundedView
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

/**
 * 美甲学校资源位
 */
class ESchoolResourceSlot(private val context: Context, private val viewGroup: ViewGroup?)
    : ResourceSlotProtocol<ESchoolBean>() {
    override fun getType(): String {
        return ResourceSlotType.ESchool.slotType
    }

    override fun getItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.resource_slot_e_school, viewGroup, false)
    }

    override fun onBindItemView(convertView: View, viewModel: ESchoolBean) {
        convertView.findViewById<TextView>(R.id.tvTitle).text = viewModel.name
        convertView.findViewById<RoundedView>(R.id.ivLogo).setImageURL(viewModel.logoUrl)
        convertView.findViewById<TextView>(R.id.tvAddress).text = viewModel.address
        // viewCount goes straight into the text, so it must arrive already formatted for display.
        convertView.findViewById<TextView>(R.id.tvViewCount).text = viewModel.viewCount
        convertView.findViewById<LabelTextLineView>(R.id.vLabels).setData(viewModel.label)
    }

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        val auxiliaryPageEvent = adapter as? AuxiliaryPageEventInterface
        viewHolder.itemView.setOnClickListener {
            (adapter.getItem(viewHolder.adapterPosition) as? ESchoolBean)?.let {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(auxiliaryPageEvent?.hostPageName ?: "")
                        .pageParam(auxiliaryPageEvent?.hostPageActionParam ?: "")
                        .action("点击美甲学校")
                        .actionParamJson(it.report)
                        .isOutpoint("1")
                        .build())
                // Requires an Activity context, or the cast fails on click.
                RouteProxy.goActivity(context as Activity, it.route)
            }
        }
        // The cap depends only on the screen width, so it is set once here instead of on each
        // bind. For example, a 1080 px screen with dp190 resolving to 570 px leaves the address at
        // most 510 px wide.
        viewHolder.itemView.findViewById<TextView>(R.id.tvAddress).maxWidth = XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp190)
    }

}
