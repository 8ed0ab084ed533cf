/*
 * Renders a row holding a nested grid of entrance items laid out in a single row, and turns a tap
 * on an item into a tracked event carrying its position, followed by navigation to its appRoute.
 * One EntranceGridAdapter owned by this slot object backs the grid. initWithAdapter registers its
 * item click listener, and onBindItemView attaches it to the row's RecyclerView and replaces its
 * list with the bean's children.
 */
package com.cytevan.core.business_center.views.solt

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.EEntranceBean
import com.cytevan.core.business_center.model.pojo.slot.EEntranceChildBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.views.solt.adapter.EntranceGridAdapter
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class EEntranceResourceSlot(private val context: Context, private val viewGroup: ViewGroup?) : ResourceSlotProtocol<EEntranceBean>() {
    /**
     * One instance per slot object, shared by every row this slot binds, so it holds whichever
     * list and listener were set last.
     */
    private var gridAdapter: EntranceGridAdapter = EntranceGridAdapter()

    override fun getItemView(): View = LayoutInflater.from(context).inflate(R.layout.resource_slot_e_entrance, viewGroup, false)

    override fun getType(): String = ResourceSlotType.ESpecial.slotType

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        // The parent's setup runs before this slot wires its own listener.
        super.initWithAdapter(adapter, viewHolder)
        val pageEvent = adapter as? AuxiliaryPageEventInterface
        gridAdapter.setOnItemClickListener { _, _, position ->
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageEvent?.hostPageName ?: "")
                    .pageParam(pageEvent?.hostPageActionParam ?: "")
                    .action("点击头部入口")
                    .actionParam("position", position.toString())
                    .build())
            // The item cast is unchecked, so an item that is not an EEntranceChildBean throws
            // ClassCastException; the context must also be an Activity.
            RouteProxy.goActivity(context as Activity, (gridAdapter.getItem(position) as EEntranceChildBean).appRoute)
        }
    }

    override fun onBindItemView(convertView: View, bean: EEntranceBean) {
        val recyclerView = convertView.findViewById<RecyclerView>(R.id.rv_grid)
        // The span count equals the child count so every entry fits in one row; for example, 5
        // children give 5 columns. An empty list falls back to 4, because GridLayoutManager
        // rejects a span count below 1.
        if (bean.children.isNotEmpty()) {
            recyclerView.layoutManager = GridLayoutManager(context, bean.children.size)
        } else {
            recyclerView.layoutManager = GridLayoutManager(context, 4)
        }
        // A new layout manager is created on every bind, and the shared adapter is attached to
        // whichever grid is being bound.
        recyclerView.adapter = gridAdapter
        gridAdapter.setList(bean.children)
    }
}
