/*
 * Shows a GoodsBean in a GoodsCardView row for RecyclerArrayAdapter lists. It inflates the same
 * layout_normal_goods_item layout that NormalGoodsCardViewHolder uses.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cytevan.core.business_center.model.bean.GoodsBean
import com.cytevan.core.business_center.widgets.GoodsCardView
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter
import com.cytevan.mall.R

class NormalGoodsItemViewHolder(view: View) : RecyclerArrayAdapter.MyHolder(view) {

    /**
     * Does nothing if the inflated root is not a GoodsCardView.
     */
    fun onBindView(item : GoodsBean) {
        (itemView as? GoodsCardView)?.setGoods(item)
    }

    companion object {
        @JvmStatic
        fun create(viewGroup: ViewGroup): NormalGoodsItemViewHolder {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.layout_normal_goods_item, viewGroup, false)
            return NormalGoodsItemViewHolder(view)
        }
    }
}
