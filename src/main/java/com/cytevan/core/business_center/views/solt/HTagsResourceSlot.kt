/*
 * Shows a slot with a three-column grid of tag items and a "more" area. initWithAdapter must run
 * before onBindItemView, because it sets the lateinit adapter and holder fields and attaches the
 * child adapter to rvList. onBindItemView then pushes the view model's items into that child
 * adapter and wires the more area. Tag clicks and more clicks both go to the container adapter's
 * onItemChildClick, along with the slot holder's current adapterPosition and item view.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HTagsChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTagsViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.views.decoration.BaseItemDecoration
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseAdapterViewModel
import core.support.bundleOf

class HTagsResourceSlot(
    private val context: Context,
    private val viewGroup: ViewGroup?,
    var externalRecyclerViewPool: RecyclerView.RecycledViewPool? = null
) : ResourceSlotProtocol<HTagsViewModel>() {
    private lateinit var containerAdapter: AbstractMultiAdapter<*>
    private lateinit var containViewHolder: RecyclerView.ViewHolder
    private lateinit var childAdapter: AbstractMultiAdapter<TypeViewModel>
    /**
     * Converted from 10dp to pixels once per slot instance; the grid decoration uses it for both
     * top and bottom offsets.
     */
    private val itemSpacing = XDensityUtil.dp2px(10f)

    override fun getItemView(): View =
        LayoutInflater.from(context)
            .inflate(R.layout.resource_slot_h_tags, viewGroup, false)

    override fun getType(): String = ResourceSlotType.HTags.slotType

    override fun initWithAdapter(
        adapter: AbstractMultiAdapter<*>,
        viewHolder: RecyclerView.ViewHolder
    ) {
        containerAdapter = adapter
        childAdapter = HTagsChildAdapter(adapter.activityHost)
        containViewHolder = viewHolder
        // Only HTagsChildViewModel items are forwarded, and the position is sent 1-based: the
        // first tag (child position 0) is reported as "position" 1.
        childAdapter.setItemClick { _, position, itemAdapter, _ ->

            (itemAdapter.getItem(position) as BaseAdapterViewModel).let {
                if (it is HTagsChildViewModel) {
                    adapter.onItemChildClick(
                        viewHolder.adapterPosition,
                        viewHolder.itemView,
                        core.support.bundleOf(
                            getType() to it,
                            "position" to position + 1
                        )
                    )
                }
            }
        }

        viewHolder.itemView.apply {
            this.findViewById<RecyclerView>(R.id.rvList).apply {
                // When a pool is supplied, this grid takes its recycled child holders from it;
                // otherwise the RecyclerView keeps its own pool.
                externalRecyclerViewPool?.let {
                    setRecycledViewPool(it)
                }

                this.layoutManager = GridLayoutManager(this.context, SPAN_COUNT)
                this.addItemDecoration(object : BaseItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)

                        val position = parent.getChildAdapterPosition(view)

                        // Every cell gets top spacing. Cells from index SPAN_COUNT onward (the
                        // second row and later) also get bottom spacing. With 3 columns, index 2
                        // gets top only and index 4 gets top and bottom; an unresolved position of
                        // -1 also gets top only.
                        outRect.top = itemSpacing

                        if (position >= SPAN_COUNT) {
                            outRect.bottom = itemSpacing
                        }
                    }
                })
                this.adapter = childAdapter
            }
        }
    }

    override fun onBindItemView(convertView: View, viewModel: HTagsViewModel) {
        childAdapter.submitSource(viewModel.items)

        // A blank routeText leaves tvMore unchanged, so the text from the layout or from an
        // earlier bind of this recycled view stays.
        if (viewModel.routeText.isNotBlank()) {
            convertView.findViewById<TextView>(R.id.tvMore).apply {
                text = viewModel.routeText
            }
        }

        convertView.findViewById<ConstraintLayout>(R.id.clMore).apply {
            // The listener is replaced on each bind so that it uses the current view model's
            // app_route. The container is notified with ACTION_MORE before navigation starts.
            setOnClickListener {
                containerAdapter.onItemChildClick(
                    containViewHolder.adapterPosition,
                    containViewHolder.itemView,
                    bundleOf(ACTION_MORE to ACTION_MORE)
                )
                RouteProxy.goActivity(containerAdapter.activityHost, viewModel.app_route)
            }
        }
    }

    companion object {
        /**
         * Used both as the grid column count and as the index at which bottom spacing begins.
         */
        const val SPAN_COUNT = 3
        const val ACTION_MORE = "ACTION_MORE"
    }
}
