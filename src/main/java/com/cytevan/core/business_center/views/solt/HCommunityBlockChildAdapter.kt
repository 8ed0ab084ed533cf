/*
 * Supplies the adapter for the grid nested inside the community block card. It registers one view
 * type, HCommunityBlockChildViewModel.VIEW_TYPE, and maps it to a holder built from the
 * resource_slot_h_community_block_item layout.
 */
package com.cytevan.core.business_center.views.solt

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HCommunityBlockChildViewModel
import com.cytevan.core.business_center.views.solt.viewholder.HCommunityBlockChildViewHolder
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

class HCommunityBlockChildAdapter(activity: Activity) :
    AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF, false) {

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        // The helper is built anew on each createHolderHelper call. Its factory is registered in
        // the init block, so the view type is known as soon as the helper exists.
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                register(HCommunityBlockChildViewModel.VIEW_TYPE) {
                    // The row is inflated against the parent with attachToRoot false. This gives
                    // it the parent's layout params while leaving the attaching to RecyclerView.
                    // The holder also gets this adapter.
                    HCommunityBlockChildViewHolder(
                        LayoutInflater.from(it?.context)
                            .inflate(R.layout.resource_slot_h_community_block_item, it, false),
                        adapter = adapter
                    )
                }
            }
        }
    }
}
