/*
 * Shows a titled card inside the outer vertical list, with its child items in a three-column grid
 * on a nested RecyclerView. initWithAdapter runs first: it creates the child adapter and routes
 * child clicks to the outer adapter's onItemChildClick, then configures the inner list.
 * onBindItemView then sets the title and pushes the model's items into that child adapter. Because
 * childAdapter is lateinit and only assigned in initWithAdapter, binding before initialisation
 * throws. Each initWithAdapter call replaces the single childAdapter held by this slot.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HCommunityBlockChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HCommunityBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.views.decoration.BaseItemDecoration
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseAdapterViewModel
import core.support.bundleOf

/**
 *  @desc   hCommunityBlock 卡片,垂直列表里利用嵌套recyclerview 以网格展示
 */
class HCommunityBlockResourceSlot(
    private val context: Context,
    private val viewGroup: ViewGroup?,
    externalRecyclerViewPool: RecyclerView.RecycledViewPool? = null
) : ResourceSlotProtocol<HCommunityBlockViewModel>() {

    companion object {
        /**
         * Number of grid columns; the spacing decoration also uses it to tell first-row items
         * apart.
         */
        const val SPAN_COUNT = 3
    }

    /**
     * Only read inside initWithAdapter. Changing it afterwards does not affect inner lists that
     * are already configured.
     */
    var externalRecyclerViewPool = externalRecyclerViewPool
    /**
     * Converted to pixels once, when the slot is constructed.
     */
    private val itemSpacing = XDensityUtil.dp2px(10f)//item 间距,10dp

    private lateinit var childAdapter: AbstractMultiAdapter<TypeViewModel>

    override fun getItemView(): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.resource_slot_h_community_block, viewGroup, false)
    }

    override fun getType(): String {
        return ResourceSlotType.HCommunityBlock.slotType
    }

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        childAdapter = HCommunityBlockChildAdapter(adapter.activityHost).apply {
            // The outer position is read from viewHolder at click time, so it reflects the card's
            // current place in the outer list.
            setItemClick { _, position, itemAdapter, _ ->
                val viewModel = itemAdapter.getItem(position) as BaseAdapterViewModel;
                // Only HCommunityBlockChildViewModel items forward a click; any other model type
                // is ignored. For the third child, position 2, the bundle carries "position" 3.
                when (viewModel) {
                    is HCommunityBlockChildViewModel -> {
                        // position 在 bundle 中从 1 开始计数
                        adapter.onItemChildClick(
                            viewHolder.adapterPosition, viewHolder.itemView,
                            bundleOf(this@HCommunityBlockResourceSlot.getType() to viewModel, "position" to position + 1)
                        )
                    }
                }
            }
        }
        viewHolder.itemView.findViewById<RecyclerView>(R.id.rvList).apply {
            // The pool is shared only when one was supplied; otherwise the inner list keeps its
            // own.
            externalRecyclerViewPool?.let { setRecycledViewPool(it) }
            layoutManager = GridLayoutManager(context, SPAN_COUNT)
            addItemDecoration(object : BaseItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // If the view has no adapter position, RecyclerView returns NO_POSITION (-1),
                    // which is treated as a first-row item.
                    val position = parent.getChildAdapterPosition(view)
                    // Every item gets top spacing. Items from index SPAN_COUNT on also get bottom
                    // spacing. With 6 items, indexes 0–2 get top only and indexes 3–5 get top and
                    // bottom.
                    outRect.top = itemSpacing
                    if (position >= SPAN_COUNT) {
                        outRect.bottom = itemSpacing
                    }
                }
            })
            // The adapter is attached after the layout manager and decoration are in place.
            setAdapter(childAdapter)

        }
    }

    override fun onBindItemView(convertView: View, viewModel: HCommunityBlockViewModel) {
        convertView.findViewById<TextView>(R.id.tvTitle).text = viewModel.title
        // Hands the model's items to the child adapter. This replaces whatever the grid showed for
        // the previous model bound to this view.
        childAdapter.submitSource(viewModel.items)
    }
}
