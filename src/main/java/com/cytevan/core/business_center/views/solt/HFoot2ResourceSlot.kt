/*
 * Footer slot whose whole row acts as a link. Binding sets the title, and a tap logs a page-hit
 * event and then routes to the bean's route. The click listener is set in initWithAdapter and
 * looks up the current bean when the tap happens.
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
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class HFoot2ResourceSlot(private val context: Context, private val viewGroup: ViewGroup?) : ResourceSlotProtocol<HFootBean2>() {
    override fun getItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.resource_slot_h_foot2, viewGroup, false)
    }

    override fun getType(): String {
        return ResourceSlotType.HFooter2.slotType
    }

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        // This is null for adapters that don't implement AuxiliaryPageEventInterface, and the
        // event's page name and page parameter then fall back to empty strings.
        val auxiliaryPageEventInterface = adapter as? AuxiliaryPageEventInterface
        viewHolder.itemView.setOnClickListener {
            // adapterPosition is read at tap time, so a recycled holder reports the item it shows
            // now. If the item at that position is not an HFootBean2, the tap does nothing.
            val headerViewModel = adapter.getItem(viewHolder.adapterPosition)
            if (headerViewModel is HFootBean2){
                // The event is sent before navigation, with the bean's report JSON as its action
                // parameter, a fixed action label and the outpoint flag "1".
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder(auxiliaryPageEventInterface?.hostPageName ?: "")
                        .pageParam(auxiliaryPageEventInterface?.hostPageActionParam?:"")
                        .action("点击模块底部更多")
                        .actionParamJson(headerViewModel.report)
                        .isOutpoint("1")
                        .build()
                )
                // The cast requires the slot's context to be an Activity; any other context throws
                // ClassCastException here.
                RouteProxy.goActivity(context as Activity,headerViewModel.route)
            }
        }
    }

    override fun onBindItemView(convertView: View, viewModel: HFootBean2) {
        convertView.findViewById<TextView>(R.id.tvTitle).run {
            text = viewModel.title
        }
    }
}
