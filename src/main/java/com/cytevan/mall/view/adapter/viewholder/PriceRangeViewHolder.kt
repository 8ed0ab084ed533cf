/*
 * Puts a PriceRangeBean's name into tvRange and copies its selected flag onto the view's selected
 * state.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.view.View
import android.widget.TextView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R

class PriceRangeViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<PriceRangeBean>(itemView, adapter, true) {
    override fun onBindView(item: PriceRangeBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvRange).text = item.name
        // Setting isSelected on every bind stops a recycled row from showing an old selection.
        itemView.findViewById<TextView>(R.id.tvRange).isSelected = item.selected
    }
}
