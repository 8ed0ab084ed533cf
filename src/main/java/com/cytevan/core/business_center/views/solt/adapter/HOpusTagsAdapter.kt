/*
 * Shows a list of text tags, one row for each HOpusTagsChildrenViewModel. The helper registers a
 * single view type whose factory inflates item_home_tab_opus_tags and wraps it in
 * HOpusTagsViewHolder. The holder writes the tag into tvTag when bound and passes a tap on the row
 * to the adapter's onItemClick.
 */
package com.cytevan.core.business_center.views.solt.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HOpusTagsChildrenViewModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class HOpusTagsAdapter(activity: Activity) :
        AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF, false) {

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                register(HOpusTagsChildrenViewModel.VIEW_TYPE) {
                    // Inflating with a null root and attachToRoot false means the root view's
                    // layout_ attributes are not resolved against the parent, and the RecyclerView
                    // attaches the view itself.
                    HOpusTagsViewHolder(LayoutInflater.from(it?.context).inflate(R.layout.item_home_tab_opus_tags, null, false), adapter)
                }
            }
        }
    }

    class HOpusTagsViewHolder constructor(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<HOpusTagsChildrenViewModel>(itemView, adapter, false) {

        init {
            // adapterPosition is read when the tap happens rather than when the view is bound, so
            // it reflects the row's current place after inserts or removals.
            itemView.setOnClickListener { adapter.onItemClick(adapterPosition, itemView) }
        }

        override fun onBindView(item: HOpusTagsChildrenViewModel, position: Int) {
            itemView.findViewById<TextView>(R.id.tvTag).apply {
                text = item.tag
            }
        }
    }
}
