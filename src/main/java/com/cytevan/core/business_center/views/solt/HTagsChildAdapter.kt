/*
 * A multi-type list adapter whose holder helper registers a single view type,
 * HTagsChildViewModel.VIEW_TYPE, and builds an HTagsChildViewHolder for it.
 */
package com.cytevan.core.business_center.views.solt

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HTagsChildViewModel
import com.cytevan.core.business_center.views.solt.viewholder.HTagsChildViewHolder
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

class HTagsChildAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF, false) {
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                // Inflating with the parent but with attachToRoot false gives each item the
                // parent's layout params and leaves attaching it to the list. The holder also
                // receives the adapter.
                register(HTagsChildViewModel.VIEW_TYPE, { it: ViewGroup? ->
                    HTagsChildViewHolder(LayoutInflater.from(it?.context).inflate(R.layout.resource_slot_h_tags_item, it, false), adapter)
                })
            }
        }
    }
}
