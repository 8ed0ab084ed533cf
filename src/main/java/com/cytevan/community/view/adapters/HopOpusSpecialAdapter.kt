/*
 * Builds a multi-type list adapter whose holder helper knows a single view type,
 * HOpusBlockChildViewModel.VIEW_TYPE. Creating the helper registers a factory that inflates the
 * h-opus block item layout and wraps it in an HOpusBlockChildViewHolder tied to this adapter.
 */
package com.cytevan.community.view.adapters

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HOpusBlockChildViewModel
import com.cytevan.core.business_center.views.solt.viewholder.HOpusBlockChildViewHolder
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

class HopOpusSpecialAdapter(activity: Activity) :
    AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF, false) {

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        // Each call builds a new helper around this adapter, and registration runs in its init
        // block, so the type mapping is already in place when the helper is returned.
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                register(HOpusBlockChildViewModel.VIEW_TYPE,
                        { parent ->
                            val view = LayoutInflater.from(parent?.context)
                                    .inflate(R.layout.resource_slot_h_opus_block_item, parent, false)
                            HOpusBlockChildViewHolder(view, adapter)
                        }
                )
            }
        }
    }
}
