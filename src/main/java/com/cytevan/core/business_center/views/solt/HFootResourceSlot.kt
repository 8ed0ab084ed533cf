/*
 * Footer slot with a background image that acts as a link. Binding shows the bean's title, and
 * tapping the image logs a page-hit event and then routes to the bean's route. Unlike
 * HFoot2ResourceSlot, only ivBg takes the click rather than the whole row, and the bean type is
 * HFootBean.
 */
package com.cytevan.core.business_center.views.solt

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HFootBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class HFootResourceSlot(private val context: Context,private val viewGroup: ViewGroup?) : ResourceSlotProtocol<HFootBean>() {
    override fun getItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.resource_slot_h_foot,viewGroup,false)
    }

    override fun getType(): String {
        return ResourceSlotType.HFooter.slotType
    }

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        // This is null when the adapter doesn't implement AuxiliaryPageEventInterface, and the
        // tracker then gets an empty page name and page parameter.
        val auxiliaryPageEventInterface = adapter as? AuxiliaryPageEventInterface
        val ivBg = viewHolder.itemView.findViewById<ImageView>(R.id.ivBg)
        ivBg.setOnClickListener {
            // The position is looked up on each tap, so the listener set in initWithAdapter still
            // follows rebinding. An item of another type at that position makes the tap do
            // nothing.
            val headerViewModel = adapter.getItem(viewHolder.adapterPosition)
            if (headerViewModel is HFootBean){
                // Logged before navigation, with the bean's report JSON as the action parameter, a
                // fixed action label and the outpoint flag "1".
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder(auxiliaryPageEventInterface?.hostPageName ?: "")
                        .pageParam(auxiliaryPageEventInterface?.hostPageActionParam?:"")
                        .action("点击模块底部更多")
                        .actionParamJson(headerViewModel.report)
                        .isOutpoint("1")
                        .build()
                )
                // context must be an Activity, or this cast throws ClassCastException.
                RouteProxy.goActivity(context as Activity,headerViewModel.route)
            }
        }
    }

    override fun onBindItemView(convertView: View, viewModel: HFootBean) {
        convertView.findViewById<TextView>(R.id.tvTitle).run {
            text = viewModel.title
        }
    }
}
