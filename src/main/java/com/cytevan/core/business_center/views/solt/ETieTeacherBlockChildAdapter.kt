/*
 * RecyclerView adapter for the teacher items inside a teacher block. Its holder helper maps
 * ETieTeacherChildBean.VIEW_TYPE to a holder inflated from the teacher item layout. TYPE_VIEW_DIFF
 * is passed to the base adapter as the item comparison. No other view type is registered here.
 */
package com.cytevan.core.business_center.views.solt

import android.app.Activity
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import android.view.LayoutInflater
import android.view.ViewGroup

class ETieTeacherBlockChildAdapter(activity: Activity) :
    AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF, false) {

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                // The item view is inflated with attachToRoot false, because the RecyclerView
                // attaches holder views itself. The adapter is passed to the holder as well.
                register(ETieTeacherChildBean.VIEW_TYPE) { parent: ViewGroup? ->
                    ETieTeacherBlockChildViewHolder(
                        LayoutInflater.from(parent?.context)
                            .inflate(
                                R.layout.resource_slot_e_tie_teacher_block_item,
                                parent,
                                false
                            ),
                        adapter
                    )
                }
            }
        }
    }
}
