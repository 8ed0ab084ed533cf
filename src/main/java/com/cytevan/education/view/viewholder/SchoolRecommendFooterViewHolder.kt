/*
 * Binds the list footer. Binding only sets a click listener, which opens a fixed route through
 * RouteProxy and then reports the click to the adapter.
 */
package com.cytevan.education.view.viewholder

import android.os.Bundle
import android.view.View
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class SchoolRecommendFooterViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<SchoolRecommendFooterViewModel>(itemView, adapter,true) {
    override fun onBindView(item: SchoolRecommendFooterViewModel, position: Int) {
        itemView.setOnClickListener {
            RouteProxy.goActivity(adapter.activityHost, "lorroro://all_schools")
            // Unlike the detail row, the bundle is empty, so adapter listeners get no action key
            // or id.
            adapter.onItemChildClick(adapterPosition, itemView, Bundle())
        }
    }

}
