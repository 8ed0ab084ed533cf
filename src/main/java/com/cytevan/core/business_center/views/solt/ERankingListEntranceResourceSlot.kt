/*
 * Shows an entrance row with two tappable areas, each recording a page-hit event and opening one
 * of two routes taken from the bean. All wiring happens in initWithAdapter, which the adapter
 * calls once per view holder. onBindItemView binds no bean data, so the routes are read only at
 * click time.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ERankingListEntranceBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class ERankingListEntranceResourceSlot(private val context: Context, private val viewGroup: ViewGroup?): ResourceSlotProtocol<ERankingListEntranceBean>() {

    override fun getItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.resource_slot_e_ranking_list_entrance, viewGroup, false)
    }

    override fun getType(): String {
        return ResourceSlotType.ERankingListEntrance.slotType
    }

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        super.initWithAdapter(adapter, viewHolder)
        // When the adapter is not an AuxiliaryPageEventInterface, events are still sent, with an
        // empty page name.
        val apei = adapter as? AuxiliaryPageEventInterface
        viewHolder.itemView.findViewById<LinearLayout>(R.id.llEntrance1).setOnClickListener{
            // The event is recorded before the item is checked. A tap is counted even when the row
            // at that position is not an entrance bean and no navigation follows.
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(apei?.hostPageName ?: "").action("点击求教榜入口").isOutpoint("1").build())
            // Looked up by position at click time, so the listener set once follows holder
            // recycling.
            val item = adapter.getItem(viewHolder.adapterPosition)
            if (item is ERankingListEntranceBean){
                RouteProxy.goActivity(adapter.activityHost, item.route1)
            }
        }
        // Same flow as the first entrance, with its own action label, and it opens route2.
        viewHolder.itemView.findViewById<LinearLayout>(R.id.llEntrance2).setOnClickListener{
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(apei?.hostPageName ?: "").action("点击小红花排行榜").isOutpoint("1").build())
            val item = adapter.getItem(viewHolder.adapterPosition)
            if (item is ERankingListEntranceBean){
                RouteProxy.goActivity(adapter.activityHost, item.route2)
            }
        }
    }

    override fun onBindItemView(convertView: View, bean: ERankingListEntranceBean) {

    }
}
