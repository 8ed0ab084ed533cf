/*
 * Adapter whose holder helper knows a single view type, ESeriesChildBean.VIEW_TYPE, and builds an
 * ESeriesChildViewHolder for it.
 */
package com.cytevan.core.business_center.views.solt

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ESeriesChildBean
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class ESeriesChildAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF, false) {

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> = object : BaseHolderHelper<TypeViewModel>(this) {
        init {
            register(ESeriesChildBean.VIEW_TYPE) {
                // Inflates from the parent's context with attachToRoot false, so the row already
                // has layout params when the holder's init resizes it; the adapter is passed so
                // the holder can report clicks and reach the host activity.
                ESeriesChildViewHolder(LayoutInflater.from(it?.context).inflate(R.layout.resource_slot_e_series_child, it, false), adapter)
            }
        }
    }
}
