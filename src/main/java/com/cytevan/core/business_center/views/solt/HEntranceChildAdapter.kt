/*
 * Child adapter for the entrance slot's inner grid. Its holder helper registers a single view
 * type, HEntranceChildViewModel.VIEW_TYPE. Each cell of that type is built by inflating
 * resource_slot_h_entrance_item and wrapping the view in HEntranceChildViewHolder, which receives
 * this adapter.
 */
package com.cytevan.core.business_center.views.solt

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HEntranceChildViewModel
import com.cytevan.core.business_center.views.solt.viewholder.HEntranceChildViewHolder
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

class HEntranceChildAdapter(activity : Activity) : AbstractMultiAdapter<TypeViewModel>(activity,TypeViewModel.TYPE_VIEW_DIFF,false) {
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object :BaseHolderHelper<TypeViewModel>(this){
            init {
                register(HEntranceChildViewModel.VIEW_TYPE) {
                    // attachToRoot is false, so the parent RecyclerView adds the cell itself. The
                    // parent is still passed so the item's root gets layout params.
                    val view = LayoutInflater.from(it?.context).inflate(R.layout.resource_slot_h_entrance_item,it,false)
                    HEntranceChildViewHolder(view,adapter)
                }
            }
        }
    }
}
