/*
 * Supplies the multi-type adapter for a grid of community unit images. It has a single view type,
 * and that type's factory inflates item_unit_grid_image and wraps it in
 * CommunityUnitGridItemViewHolder.
 */
package com.cytevan.community.view.adapters

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.community.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

class CommunityUnitGridAdapter(activity: Activity):AbstractMultiAdapter<TypeViewModel>(activity,TypeViewModel.TYPE_VIEW_DIFF, false) {

    companion object {
        /**
         * This is the only type registered below; CommunityUnitGridItemModel passes it as its view
         * type, so every item reaches that factory.
         */
        const val SINGLE_TYPE = 0
    }

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this@CommunityUnitGridAdapter) {
            init {
                register(SINGLE_TYPE) {
                    val inflater = LayoutInflater.from(it?.context)
                    CommunityUnitGridItemViewHolder(inflater.inflate(R.layout.item_unit_grid_image, it, false), adapter)
                }
            }

        }
    }

}
