/*
 * Multi-type adapter for TypeViewModel items, diffed with TYPE_VIEW_DIFF, whose holders come from
 * Helper and whose host page name and action param start empty.
 */
package com.cytevan.community.view.adapters

import android.app.Activity
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

open class HomeTabShortVideoAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF), AuxiliaryPageEventInterface {
    override var hostPageName: String = ""
    override var hostPageActionParam: String = ""

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        // Each call returns a new Helper bound to this adapter, which registers all holder
        // factories.
        return Helper(this)
    }

}
