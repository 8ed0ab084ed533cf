/*
 * Builds the list inside the goods detail popup from three row kinds: gift items, a title and
 * price items, each registered under a view type constant from the companion object. The base
 * constructor receives TYPE_VIEW_DIFF and a false flag, and the helper from createHolderHelper
 * maps each constant to a factory that inflates its layout and wraps it in a holder.
 */
package com.cytevan.mall.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.mall.R
import com.cytevan.mall.view.adapter.viewholder.GoodsDetailPopupTitleViewHolder
import com.cytevan.mall.view.adapter.viewholder.cart.GoodsDetailPopupPriceViewHolder
import com.cytevan.mall.view.adapter.viewholder.gift.GiftItemViewHolder

class GoodsDetailPopupAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF, false) {

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                register(TYPE_GIFT_ITEM, { parent -> GiftItemViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_gift_list_item, parent, false), adapter) })
                register(TYPE_TITLE, { parent -> GoodsDetailPopupTitleViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_title_in_goods_detail_popup, parent, false), adapter) })
                register(TYPE_PRICE_ITEM, { parent -> GoodsDetailPopupPriceViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_price_in_goods_detail_popup, parent, false), adapter) })
            }
        }
    }

    companion object {
        /**
         * The three values are distinct, which keeps each registration under its own key.
         */
        const val TYPE_GIFT_ITEM = 100
        const val TYPE_TITLE = 200
        const val TYPE_PRICE_ITEM = 300
    }

}
