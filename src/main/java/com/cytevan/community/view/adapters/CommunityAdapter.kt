/*
 * Multi-type list adapter whose view-type registration is delegated entirely to
 * CommunityHolderHelper; being open, a subclass can override createHolderHelper to supply another
 * helper.
 */
package com.cytevan.community.view.adapters

import android.app.Activity
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

open class CommunityAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF) {

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> = CommunityHolderHelper(this)
}
