/*
 * Shows a post's child image items in a list, inflating resource_slot_e_tie_works_item for each
 * one and handing binding to ETieWorksBlockChildViewHolder.
 */
package com.cytevan.core.business_center.views.solt

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

class ETieWorksBlockChildAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF, false) {
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> = object : BaseHolderHelper<TypeViewModel>(this) {
        init {
            // Only ETieWorksChildBean.VIEW_TYPE is registered, so this adapter builds holders for
            // child image items alone.
            register(ETieWorksChildBean.VIEW_TYPE) { it: ViewGroup? ->
                val rootView = LayoutInflater.from(it?.context).inflate(R.layout.resource_slot_e_tie_works_item, it, false)
                // Passing false for attachToRoot lets the row take the parent's layout params
                // without being added to it yet.
                ETieWorksBlockChildViewHolder(rootView,adapter)
            }
        }
    }
}
