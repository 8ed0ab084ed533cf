/*
 * Multi-type coupon adapter that compares items with TYPE_VIEW_DIFF and hands holder creation to a
 * CouponHolderHelper.
 */
package com.cytevan.mall.view.adapter

import android.app.Activity
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

/**
 * Description: This is a basic RecyclerView Adapter
 */

open class CouponAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF) {
    /**
     * The class is open, so a subclass can override this to supply other holders.
     */
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> = CouponHolderHelper(this)
}
