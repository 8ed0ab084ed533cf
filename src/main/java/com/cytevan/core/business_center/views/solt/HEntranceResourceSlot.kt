/*
 * Resource slot that shows a row's entrances as a three-column grid nested inside one row of an
 * outer adapter. initWithAdapter builds the child adapter and wires the nested RecyclerView, and
 * onBindItemView then only submits the row's entrances to it, so initWithAdapter must run before
 * any bind. A tap on a cell is passed to the outer adapter as a child click on the row that holds
 * the grid.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HEntranceChildViewModel
import com.cytevan.core.business_center.model.pojo.slot.HEntranceViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import core.support.bundleOf

class HEntranceResourceSlot(
    private val context: Context,
    private val viewGroup: ViewGroup?,
    var externalRecyclerViewPool:RecyclerView.RecycledViewPool? = null)
    :ResourceSlotProtocol<HEntranceViewModel>(){

    /**
     * This is lateinit, so reading it in onBindItemView before initWithAdapter has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var childAdapter:AbstractMultiAdapter<TypeViewModel>

    override fun getItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.resource_slot_h_entrance,viewGroup,false)
    }

    override fun getType(): String {
        return ResourceSlotType.HEntrance.slotType
    }

    override fun initWithAdapter(
        adapter: AbstractMultiAdapter<*>,
        viewHolder: RecyclerView.ViewHolder
    ) {
        childAdapter = HEntranceChildAdapter(adapter.activityHost)
        childAdapter.run {
            // Items that are not HEntranceChildViewModel are ignored. The bundle stores the tapped
            // model under this slot's type string and adds a 1-based position, so the third cell
            // (position 2) is reported as 3.
            setItemClick { _, position, source, _ ->
                val data = source.getItem(position)
                if (data is HEntranceChildViewModel){
                    adapter.onItemChildClick(viewHolder.adapterPosition,
                        viewHolder.itemView,
                        bundleOf(this@HEntranceResourceSlot.getType() to data,
                            "position" to position + 1))
                }
            }
        }
        viewHolder.itemView.findViewById<RecyclerView>(R.id.rvList).run {
            // When a shared pool is given, nested grids in different rows can reuse cell holders;
            // otherwise the grid keeps its own pool.
            externalRecyclerViewPool?.let {
                setRecycledViewPool(it)
            }
            // Three columns, so seven entrances lay out as rows of 3, 3 and 1.
            layoutManager = GridLayoutManager(context,3)
            this.adapter = childAdapter
        }
    }

    override fun onBindItemView(convertView: View, viewModel: HEntranceViewModel) {
        childAdapter.submitSource(viewModel.entrances)
    }
}
