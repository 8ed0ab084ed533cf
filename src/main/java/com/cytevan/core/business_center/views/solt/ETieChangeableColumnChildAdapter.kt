/*
 * Gives the changeable column slot its child adapter. The adapter registers one view type,
 * ETieChangeableChildBean.VIEW_TYPE, and builds an ETieChangeableColumnChildViewHolder for it from
 * the column item layout.
 */
package com.cytevan.core.business_center.views.solt

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ETieChangeableChildBean
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class ETieChangeableColumnChildAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF, false) {
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                register(ETieChangeableChildBean.VIEW_TYPE) {
                    // The view is inflated against the parent for its layout params, but with
                    // attachToRoot false, because the RecyclerView adds it itself.
                    val view = LayoutInflater.from(it?.context).inflate(R.layout.resource_slot_e_tie_changeable_column_item, it, false)
                    // The declared type makes the lambda return the base holder type that register
                    // expects; this.adapter is the adapter that owns the helper.
                    val itemViewHolder: BaseViewHolder<ETieChangeableChildBean> = ETieChangeableColumnChildViewHolder(view, this.adapter)
                    itemViewHolder
                }
            }
        }
    }
}
