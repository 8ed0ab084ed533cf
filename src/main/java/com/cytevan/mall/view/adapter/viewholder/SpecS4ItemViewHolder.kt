/*
 * Shows one row of up to four spec cells. The constructor builds four invisible equal-width cells
 * once. Each bind fills the cells that have an item and hides the rest. Selection changes go first
 * to the adapter's onItemChildClick with a bundle holding the item, its flat position and the new
 * state. The model's isCheck is updated only when the adapter does not consume the event.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import core.support.bundleOf

class SpecS4ItemViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<SpecS4ItemAdapterModel>(itemView, adapter, true) {
    companion object {
        const val KEY_SPEC_S4_ITEM_DATA = "KEY_SPEC_S4_ITEM_DATA"
        const val KEY_SPEC_S4_ITEM_POSITION_DATA = "KEY_SPEC_S4_ITEM_POSITION_DATA"
        const val KEY_SPEC_S4_ITEM_SELECTED_DATA = "KEY_SPEC_S4_ITEM_SELECTED_DATA"
    }

    /**
     * Cells start invisible rather than gone, so each keeps its quarter of the row width even when
     * unused.
     */
    init {
        itemView.findViewById<LinearLayout>(R.id.llSpecItem).removeAllViews()
        repeat(4) {
            itemView.findViewById<LinearLayout>(R.id.llSpecItem).addView(SpecS4ItemViewHelper.getSpecItemView(itemView.context).apply {
                isInvisible = true
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
    }

    override fun onBindView(item: SpecS4ItemAdapterModel, position: Int) {
        itemView.findViewById<LinearLayout>(R.id.llSpecItem).children.forEachIndexed { index, v ->
            val specItem = item.specItems.getOrNull(index)
            if (specItem != null) {
                // The flat position is groupPosition * 4 + index; for example group 2, cell 1
                // gives 9.
                SpecS4ItemViewHelper.initData(v, specItem) { isSelect ->
                    if (adapter.onItemChildClick(adapterPosition, itemView, bundleOf(KEY_SPEC_S4_ITEM_POSITION_DATA to (item.groupPosition * 4 + index), KEY_SPEC_S4_ITEM_SELECTED_DATA to isSelect, KEY_SPEC_S4_ITEM_DATA to specItem))) {
                        // Returning true tells SpecItemClickListener to leave the check mark
                        // unchanged.
                        return@initData true
                    } else {
                        // When the adapter declines, the state is stored on the model and false
                        // lets the listener flip the mark.
                        specItem.isCheck = isSelect
                    }
                    false
                }
                v.isVisible = true
            } else {
                // Clearing the listener stops an empty, recycled cell from reacting to taps for an
                // item it no longer shows.
                v.setOnClickListener(null)
                v.isInvisible = true
            }
        }
    }
}
