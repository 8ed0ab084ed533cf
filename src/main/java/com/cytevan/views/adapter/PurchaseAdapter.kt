/*
 * Shows TypeViewModel items in a multi-type list, diffed with TypeViewModel.TYPE_VIEW_DIFF, and
 * hands view holder work to a PurchaseHolderHelper bound to this adapter.
 */
package com.cytevan.views.adapter

import android.app.Activity
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

class PurchaseAdapter(activity: Activity): AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF) {
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return PurchaseHolderHelper(this)
    }
}
