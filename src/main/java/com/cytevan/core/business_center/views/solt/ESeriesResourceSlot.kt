/*
 * Shows an ESeriesBean's lessons as a horizontal scrolling list inside one row of a host container
 * list. The container first calls initWithAdapter with its adapter and that row's view holder.
 * That call builds the child adapter, sends its clicks back up to the container, and sets up the
 * horizontal RecyclerView. onBindItemView then gives each bean's lessons to that child adapter, so
 * it must only run after initWithAdapter has filled the lateinit fields.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ESeriesBean
import com.cytevan.core.business_center.model.pojo.slot.ESeriesChildBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.views.decoration.BaseItemDecoration
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import core.support.bundleOf

class ESeriesResourceSlot(
    private val context: Context,
    private val viewGroup: ViewGroup?
) : ResourceSlotProtocol<ESeriesBean>() {

    /**
     * Both spacings are turned into pixels once, when the slot is built, and are reused by the
     * item decoration below.
     */
    private val itemSpacing = XDensityUtil.dp2px(6f)
    private val firstItemLeftSpacing = XDensityUtil.dp2px(15f)
    override fun getType(): String =
        ResourceSlotType.ESeries.slotType

    override fun getItemView(): View =
        LayoutInflater.from(context)
            .inflate(R.layout.resource_slot_e_series, viewGroup, false)

    /**
     * These four fields are set only in initWithAdapter; reading any of them before that call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var lessonRecyclerView: RecyclerView
    private lateinit var containerAdapter: AbstractMultiAdapter<*>
    private lateinit var itemViewHolder: RecyclerView.ViewHolder
    private lateinit var childAdapter: AbstractMultiAdapter<TypeViewModel>
    override fun initWithAdapter(
        adapter: AbstractMultiAdapter<*>,
        viewHolder: RecyclerView.ViewHolder
    ) {
        this.containerAdapter = adapter
        itemViewHolder = viewHolder
        childAdapter = ESeriesChildAdapter(adapter.activityHost)
        // Forward clicks on a series item to the container adapter, keyed by the slot type
        childAdapter.setItemChildClick { _: Int, _: Int, _: AbstractMultiAdapter<*>, _: View, extra: Bundle ->
            val item = extra.get("SERIES_ITEM") as? ESeriesChildBean
            // A click is sent on only when the extras hold an ESeriesChildBean under that key; the
            // lambda yields true either way.
            item?.let {
                // adapterPosition is read when the click happens, not when the listener is set up,
                // so it gives the row's position at that moment.
                containerAdapter.onItemChildClick(viewHolder.adapterPosition, viewHolder.itemView, bundleOf(getType() to it))
            }
            true
        }
        lessonRecyclerView = viewHolder.itemView.findViewById(R.id.rvLesson)
        lessonRecyclerView.layoutManager = LinearLayoutManager(
            lessonRecyclerView.context, LinearLayoutManager.HORIZONTAL, false
        )
        // Every lesson gets a 6dp gap on its right, and only the first lesson also gets a 15dp
        // left inset, so the list starts 15dp in.
        lessonRecyclerView.addItemDecoration(object : BaseItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.right = itemSpacing
                // The position is -1 for a view no longer tied to the adapter; such a view gets no
                // left inset.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = firstItemLeftSpacing
                }
            }
        })
        lessonRecyclerView.adapter = childAdapter
    }

    override fun onBindItemView(view: View, bean: ESeriesBean) {
        // Each bind replaces the child list with this bean's lessons, so a reused row shows only
        // the newest bean's lessons.
        childAdapter.submitSource(bean.lessons)
    }
}
