/*
 * Shows an anchor tag list as a four-column grid nested in one row of a parent multi-type list.
 * The inner adapter and its RecyclerView are set up once at construction. onBindView feeds the
 * inner adapter each bound tag list, and inner clicks are reported to the parent adapter with the
 * tapped tag's position.
 */
package com.cytevan.core.business_center.views.solt.viewholder

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.views.decoration.BaseItemDecoration
import com.cytevan.core.business_center.views.solt.adapter.GoodsAnchorListAdapter
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import core.support.bundleOf

class MallAnchorsViewHolder(
        itemView: View,
        parentAdapter: AbstractMultiAdapter<*>
) : BaseViewHolder<MallAnchorsViewHolder.AnchorsViewModel>(itemView, parentAdapter, false) {

    companion object {
        /**
         * Bundle key under which the inner grid position of a clicked tag is passed to the parent
         * adapter, while this row's own adapterPosition goes as the first argument.
         */
        var CLICK_POSITION = "click_position"
            private set
    }

    private val goodsAnchorAdapter = GoodsAnchorListAdapter(parentAdapter.activityHost).apply {
        itemView.findViewById<RecyclerView>(R.id.rvGoodsAnchor).let {
            it.adapter = this
            it.layoutManager = GridLayoutManager(parentAdapter.activityHost, 4)
            it.addItemDecoration(object : BaseItemDecoration() {
                override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Replaces only the top offset the base decoration set, so each grid cell gets
                    // a 12dp gap above it. This runs at layout time, after topOffset below has
                    // been initialized, so the later declaration is fine.
                    outRect.top = topOffset
                }

            })
        }

        // Forwards an anchor click to the parent adapter, passing the clicked anchor's position
        setItemClick { _, position, _, clickItemView ->
            parentAdapter.onItemChildClick(adapterPosition, clickItemView, bundleOf(CLICK_POSITION to position))
        }
    }

    private val topOffset = XDensityUtil.dp2px(12f)

    override fun onBindView(item: AnchorsViewModel, position: Int) {
        goodsAnchorAdapter.submitSource(item.anchorTagList)
        XLogUtil.log().i("MallAnchorsViewHolder onBindView item： $item")
    }

    /**
     * Redraws the grid from the list the inner adapter already holds, so a tag list changed in
     * place can be shown without binding the row again.
     */
    fun refreshAnchorList() {
        XLogUtil.log().i("goodsAnchorAdapter.notifyItemRangeChanged onBindView")
        goodsAnchorAdapter.notifyDataSetChanged()
    }

    data class AnchorsViewModel(val anchorTagList: MutableList<GoodsAnchorListAdapter.GoodsAnchorViewHolder.AnchorTagBean>): TypeViewModel(0, "") {

    }
}
