/*
 * Adapter for goods combinations that hands every row type to GoodsCombineHolderHelper.
 */
package com.cytevan.mall.view.adapter

import android.app.Activity
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

/**
 * 商品组合
 */
class GoodsCombineAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF) {
    /**
     * Passing this adapter lets each registered factory inflate rows from the adapter's host
     * activity.
     */
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return GoodsCombineHolderHelper(this)
    }
}
