/*
 * Binds a recommended-goods row to its layout. Name, price and cover are set again on every bind,
 * while the cart icon's click listener is attached once at construction. That listener forwards
 * the row's position and the clicked view to the adapter's item-click handler.
 */
package com.cytevan.community.view.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cytevan.community.R
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widgets.RoundedView

class RecommendGoodsViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) :
    BaseViewHolder<RecommendGoodsBean>(itemView, adapter, true) {

    override fun onBindView(item: RecommendGoodsBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvName).text = item.name
        // The yuan sign is added here, and a null mallPrice is passed as is to
        // XDecimalUtil.priceString.
        itemView.findViewById<TextView>(R.id.tvMallPrice).text = "￥${XDecimalUtil.priceString(item.mallPrice)}"
        itemView.findViewById<RoundedView>(R.id.ivCover).setImageURL(item.cover)
    }

    init {

        itemView.findViewById<ImageView>(R.id.ivCart).setOnClickListener {
            // adapterPosition is read when the click happens, so it reflects the row's current
            // place after list changes.
            adapter.onItemClick(adapterPosition,it)
        }
    }
}
