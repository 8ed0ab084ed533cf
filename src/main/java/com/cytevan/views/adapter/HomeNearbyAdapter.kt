/*
 * Multi-type adapter for the nearby home feed, with items compared through
 * TypeViewModel.TYPE_VIEW_DIFF. Its view types and holders come from HomeNearbyHolderHelper, which
 * createHolderHelper supplies with this adapter.
 */
package com.cytevan.views.adapter

import android.app.Activity
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

class HomeNearbyAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF) {

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return HomeNearbyHolderHelper(this)
    }

}
