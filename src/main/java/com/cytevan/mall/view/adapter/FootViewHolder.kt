/*
 * Footer row holder whose only behaviour is sending taps on its tvNext view to the adapter's
 * item-click handler.
 */
package com.cytevan.mall.view.adapter

import android.view.View
import android.widget.TextView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R

class FootViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<TypeViewModel>(itemView, adapter,false) {

    init {
        // adapterPosition is read when the tap happens, not at bind time, so the click reports
        // where the row sits at that moment.
        itemView.findViewById<TextView>(R.id.tvNext).setOnClickListener {
            adapter.onItemClick(adapterPosition,itemView)
        }
    }

    /**
     * Left empty because the footer has no item-dependent content to bind.
     */
    override fun onBindView(item: TypeViewModel, position: Int) {

    }
}
