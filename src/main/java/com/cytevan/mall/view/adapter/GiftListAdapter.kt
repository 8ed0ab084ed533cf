/*
 * Adapter for a gift list with two row kinds. Its holder helper's init block registers one factory
 * per view type. Each factory inflates that type's layout using the parent's context and wraps it
 * in a view holder that keeps this adapter.
 */
package com.cytevan.mall.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.mall.R
import com.cytevan.mall.view.adapter.viewholder.gift.GiftItemViewHolder
import com.cytevan.mall.view.adapter.viewholder.gift.GiftTitleViewHolder

class GiftListAdapter(activity: Activity) :
    AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF,false) {

    /**
     * Items must carry one of these two distinct view types to be matched to the factories
     * registered below.
     */
    companion object{
        const val TYPE_GIFT_ITEM = 100
        const val TYPE_GIFT_TITLE = 200
    }

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this@GiftListAdapter) {
            init {
                // attachToRoot is false, so the row view comes back unattached and the list adds
                // it itself later.
                register(TYPE_GIFT_ITEM) {
                    parent: ViewGroup? ->
                    val root = LayoutInflater.from(parent?.context).inflate(R.layout.item_gift_list_item, parent, false)
                    GiftItemViewHolder(root, adapter)
                }
                register(TYPE_GIFT_TITLE){
                        parent: ViewGroup? ->
                    val root = LayoutInflater.from(parent?.context).inflate(R.layout.item_gift_title_item, parent, false)
                    GiftTitleViewHolder(root, adapter)
                }

            }
        }
    }

}
