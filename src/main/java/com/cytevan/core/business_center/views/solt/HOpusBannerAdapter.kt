/*
 * Feeds a looping banner in which each page is one ArrayList of HOpusBlockChildViewModel shown as
 * a grid. onCreateHolder inflates the page layout, and onBindView gives the page's grid a new
 * HOpusBlockChildAdapter built from that page's items and itemWidth. A tap on a grid item is
 * reported to the outer adapter through onItemChildClick, with the enclosing holder's position and
 * item view, the model under the HOpusBlock slot type key and a flat index under "position".
 */
package com.cytevan.core.business_center.views.solt

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HOpusBlockChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.youth.banner.adapter.BannerAdapter
import core.support.bundleOf
import java.util.ArrayList

class HOpusBannerAdapter(val mAdapter: AbstractMultiAdapter<*>, val superViewHolder: RecyclerView.ViewHolder, val itemWidth: Int) : BannerAdapter<ArrayList<HOpusBlockChildViewModel>, BaseViewHolder>(ArrayList()) {

    // Maps a looping banner position (one extra page at each end) to the data index
    override fun getRealPosition(position: Int): Int {

        var realPosition = position
        // With one page or none, positions pass through unchanged. With realCount 3, banner
        // positions run 0 to 4: 0 maps to 2, 4 maps to 0, and 1 to 3 map to 0 to 2.
        if (this.realCount > 1) {
            realPosition = when (position) {
                0 -> this.realCount - 1
                this.realCount + 1 -> 0
                else -> position - 1
            }
        }
        return realPosition
    }

    override fun onBindView(holder: BaseViewHolder, data: ArrayList<HOpusBlockChildViewModel>, pageIndex: Int, size: Int) {
        val rvGrid = holder.getView<RecyclerView>(R.id.rv_grid)
        // A new child adapter is built on every bind, so its listener captures this page's data
        // and pageIndex.
        val mHOpusBlockChildAdapter = HOpusBlockChildAdapter(data, itemWidth)
        mHOpusBlockChildAdapter.setOnItemClickListener { _, _, itemPosition ->
            val item = data.get(itemPosition)
            // Assumes three items per page: pageIndex 2 with itemPosition 1 gives 7.
            val position = (pageIndex * 3) + itemPosition
            val model = item as? HOpusBlockChildViewModel ?: return@setOnItemClickListener
            // Reports against the outer holder's itemView, not the tapped grid cell.
            mAdapter.onItemChildClick(superViewHolder.adapterPosition, superViewHolder.itemView, bundleOf(ResourceSlotType.HOpusBlock.slotType to model, "position" to position))
        }
        rvGrid.adapter = mHOpusBlockChildAdapter
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.resource_slot_h_opus_block_banner_item, parent, false)
        return BaseViewHolder(view)
    }
}
