/*
 * Shows one school news item in a resource slot list. getItemView inflates the row, onBindItemView
 * fills in the title, an optional label and the cover image, and initWithAdapter attaches a click
 * handler once per view holder. On click, the handler reads the item at the holder's current
 * position, records a tracking hit with the host page name and parameter, then opens the item's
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
import com.cytevan.core.business_center.model.pojo.slot.ESchoolNewBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widgets.RoundedView
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

/**
 * 美甲学校资讯资源位
 */
class ESchoolNewResourceSlot(private val context: Context, private val viewGroup: ViewGroup?)
    : ResourceSlotProtocol<ESchoolNewBean>() {
    override fun getType(): String {
        return ResourceSlotType.ESchoolNew.slotType
    }

    override fun getItemView(): View {
        // Passing the parent with attachToRoot false gives the row layout params from the parent
        // without adding it; the adapter attaches the row later.
        return LayoutInflater.from(context).inflate(R.layout.resource_slot_e_school_new, viewGroup, false)
    }

    override fun onBindItemView(convertView: View, bean: ESchoolNewBean) {
        convertView.findViewById<TextView>(R.id.tvTitle).text = bean.title
        // Both branches set visibility because rows are reused: a row hidden for an empty label
        // must be made visible again when it is bound to an item that has one.
        if (bean.label.isEmpty()) {
            convertView.findViewById<TextView>(R.id.tvLabel).visibility = View.GONE
        } else {
            convertView.findViewById<TextView>(R.id.tvLabel).text = bean.label
            convertView.findViewById<TextView>(R.id.tvLabel).visibility = View.VISIBLE
        }
        convertView.findViewById<RoundedView>(R.id.ivCover).setImageURL(bean.cover)
    }

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        val auxiliaryPageEvent = adapter as? AuxiliaryPageEventInterface
        viewHolder.itemView.setOnClickListener {
            (adapter.getItem(viewHolder.adapterPosition) as? ESchoolNewBean)?.let {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(auxiliaryPageEvent?.hostPageName ?: "")
                        .pageParam(auxiliaryPageEvent?.hostPageActionParam ?: "")
                        .action("点击美甲学校资讯")
                        .actionParamJson(it.report)
                        .isOutpoint("1")
                        .build())
                // The cast requires the slot to be built with an Activity context.
                RouteProxy.goActivity(context as Activity, it.route)
            }
        }
    }

}
