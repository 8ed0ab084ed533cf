/*
 * Shows a row of entrance icons with titles laid out side by side in llContainer, one child view
 * for each entry in the model. initWithAdapter only stores the container adapter and view holder,
 * which the click listeners set up during binding need later. Each bind first makes the child
 * count match the entrance count, then fills every needed child and sets a new click listener on
 * it. A tap reports the entrance and its one-based index through the container adapter.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HEntrance2ViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter

import core.support.bundleOf

import kotlinx.android.synthetic.main.resource_slot_h_entrance2.view.*
import kotlinx.android.synthetic.main.resource_slot_h_entrance2_item.view.*

class HEntrance2ResourceSlot(private val context: Context, private val viewGroup: ViewGroup?)
    : ResourceSlotProtocol<HEntrance2ViewModel>() {
    override fun getType(): String =
        ResourceSlotType.HEntrance2.slotType
    override fun getItemView(): View =
        LayoutInflater.from(context).inflate(R.layout.resource_slot_h_entrance2,
                viewGroup,
                false)

    // Set only in initWithAdapter, so a bind that runs before it would fail when the lateinit
    // properties are read.
    private lateinit var containerAdapter: AbstractMultiAdapter<*>
    private lateinit var containerViewHolder: RecyclerView.ViewHolder
    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        this.containerAdapter = adapter
        this.containerViewHolder = viewHolder
    }

    override fun onBindItemView(convertView: View, viewModel: HEntrance2ViewModel) {
        val childCount = convertView.llContainer.childCount
        val newCount = viewModel.entrances.size
        // Hide surplus children, inflate missing ones
        when {
            // Extra children are hidden rather than removed. For example, 5 existing children and
            // 3 entrances leave children 3 and 4 gone, and they can be shown again by a later
            // bind.
            childCount > newCount -> {
                for (i in newCount until childCount) {
                    val childAt: View = convertView.llContainer.getChildAt(i)
                    childAt.visibility = View.GONE
                }
            }
            newCount > childCount -> {
                for (i in childCount until newCount) {
                    // A width of 0 with weight 1 gives every entrance an equal share of the row's
                    // width.
                    convertView.llContainer.addView(LayoutInflater
                            .from(context)
                            .inflate(R.layout.resource_slot_h_entrance2_item, convertView.llContainer, false),
                            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                }
            }
        }
        // Each bound child is made visible again, because an earlier bind with fewer entrances may
        // have hidden it.
        viewModel.entrances.forEachIndexed { index, entranceViewModel ->
            val childAt = convertView.llContainer.getChildAt(index)
            childAt.apply {
                ivEntranceIcon.load(entranceViewModel.icon)
                tvEntranceTitle.text = entranceViewModel.title
                visibility = View.VISIBLE
                // The listener is replaced on every bind so it points at the current entrance, and
                // the holder's position is read when the tap happens.
                setOnClickListener {
                    containerAdapter.onItemChildClick(
                            containerViewHolder.adapterPosition,
                            this,
                            bundleOf(getType() to entranceViewModel, "position" to index + 1)
                    )
                }
            }
        }

    }
}
