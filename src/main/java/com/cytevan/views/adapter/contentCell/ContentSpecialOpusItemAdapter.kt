/*
 * Sets up a list adapter that has one view type, TYPE_OPUS_ITEM (101). Its factory inflates the
 * opus item layout into an OpusItemViewHolder. Unlike the detail adapter, it passes a third
 * argument, false, to AbstractMultiAdapter.
 */
package com.cytevan.views.adapter.contentCell

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.activity.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

class ContentSpecialOpusItemAdapter(activity: Activity) :
    AbstractMultiAdapter<TypeViewModel>(
        activity,
        TypeViewModel.TYPE_VIEW_DIFF,
        false
    ) {

    companion object {
        const val TYPE_OPUS_ITEM = 101
    }

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {

        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                // This is the only factory registered here, so only items of type 101 get a holder
                // from this helper.
                register(TYPE_OPUS_ITEM) { group ->
                    OpusItemViewHolder(
                        LayoutInflater.from(group?.context).inflate(
                            R.layout.item_content_special_opus,
                            group,
                            false
                        ), adapter
                    )
                }
            }
        }
    }

}
