/*
 * Short-video list adapter whose holder helper registers one view type, 0. For that type it
 * inflates item_svideo and wraps it in an SvideoViewHolder that is bound to this adapter.
 */
package com.cytevan.community.view.adapters

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.community.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

class SvideoAdapter(activity: Activity) :
    AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF, false) {


    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                // Type 0 is the only key registered here. Its factory receives the parent and
                // inflates without attaching, so the list attaches the row.
                register(0,
                        { parent ->
                            val view = LayoutInflater.from(parent?.context)
                                    .inflate(R.layout.item_svideo, parent, false)
                            SvideoViewHolder(view, adapter)
                        }
                )
            }
        }
    }
}
