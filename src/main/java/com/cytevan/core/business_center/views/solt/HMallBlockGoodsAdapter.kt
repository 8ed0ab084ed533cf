/*
 * Adapter for the horizontal goods list inside a resource slot. Its holder helper registers
 * exactly one view type, `HMallBlockGoodsViewModel.VIEW_TYPE`, which maps to an
 * `HMallBlockGoodsViewHolder`.
 */
package com.cytevan.core.business_center.views.solt

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HMallBlockGoodsViewModel
import com.cytevan.core.business_center.views.solt.viewholder.HMallBlockGoodsViewHolder
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

/**
 * @Desc: 横向资源位商品列表adapter
 */
internal class HMallBlockGoodsAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF, false) {
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                // The item layout is inflated with `attachToRoot` set to false, so the
                // `RecyclerView` attaches the view itself. The holder also receives this adapter.
                register(HMallBlockGoodsViewModel.VIEW_TYPE) { parent ->
                    HMallBlockGoodsViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.resource_slot_h_mall_block_good_item, parent, false), adapter)
                }
            }
        }
    }
}
