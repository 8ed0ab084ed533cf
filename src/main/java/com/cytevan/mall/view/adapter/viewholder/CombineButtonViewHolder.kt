/*
 * Binds the combine-button row by forwarding taps on the tvAddCart text view to the adapter's
 * child-click handler.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.view.View
import android.widget.TextView

import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R

class CombineButtonViewHolder(
    itemView: View,
    adapter: AbstractMultiAdapter<*>
) : BaseViewHolder<CombineButtonAdapterModel>(itemView, adapter, true) {

    override fun onBindView(item: CombineButtonAdapterModel, position: Int) {
        itemView.findViewById<TextView>(R.id.tvAddCart).setOnClickListener {
            // Reads adapterPosition at tap time rather than the bound position, so the current
            // index is reported.
            adapter.onItemChildClick(adapterPosition, it) }
    }
}
