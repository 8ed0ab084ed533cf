/*
 * A resource slot that shows the tags of an HOpusTagsViewModel in a horizontal list.
 * initWithAdapter must run before onBindItemView: it creates the HOpusTagsAdapter kept in
 * childAdapter, attaches it to rvList and sets the tap handler. onBindItemView only submits the
 * tag list. A tap does not report anything itself; it passes the tag on to the outer adapter and
 * then opens the route.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HOpusTagsChildrenViewModel
import com.cytevan.core.business_center.model.pojo.slot.HOpusTagsViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.views.solt.adapter.HOpusTagsAdapter
import com.cytevan.core.business_center.widgets.DefaultDividerItemDecoration
import core.support.bundleOf

/**
 * The home page's opus tags: a sideways row of tags. A tap is reported to the container adapter
 * under the slot type (with the tag's 1-based position) and opens the tag's route.
 */
class HOpusTagsResourceSlot(private val context: Context, private val viewGroup: ViewGroup?) : ResourceSlotProtocol<HOpusTagsViewModel>() {
    /**
     * Created in initWithAdapter. onBindItemView before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var childAdapter: HOpusTagsAdapter

    override fun getItemView(): View = LayoutInflater.from(context).inflate(R.layout.resource_slot_h_opus_tags, viewGroup, false)

    override fun getType(): String = ResourceSlotType.HOpusTags.slotType

    override fun initWithAdapter(adapter: com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        childAdapter = HOpusTagsAdapter(adapter.activityHost)
        viewHolder.itemView.findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(DefaultDividerItemDecoration(7, 1).apply {
                setMiddleDividerHeight(resources.getDimensionPixelOffset(R.dimen.dp10))
                setStartDividerHeight(resources.getDimensionPixelOffset(R.dimen.dp15))
                setEndDividerHeight(resources.getDimensionPixelOffset(R.dimen.dp15))
            })
            this.adapter = childAdapter
        }
        // Taps on items that are not HOpusTagsChildrenViewModel do nothing.
        childAdapter.setItemClick { _, position, _, _ ->
            (childAdapter.getItem(position) as? HOpusTagsChildrenViewModel)?.let {
                // adapterPosition is read at tap time, so it gives the slot's current place in the
                // outer list. The bundle carries the tapped tag keyed by the slot type, and the
                // tag's own position under "position". This call is made before the route opens.
                adapter.onItemChildClick(viewHolder.adapterPosition, viewHolder.itemView,
                        bundleOf(getType() to it, "position" to it.position))
                RouteProxy.goActivity(adapter.activityHost, it.route)
            }
        }
    }

    override fun onBindItemView(convertView: View, bean: HOpusTagsViewModel) {
        // Binding only replaces the tags; the list, its layout manager and the tap handler come
        // from initWithAdapter.
        childAdapter.submitSource(bean.tagList)
    }
}
