/*
 * Shows one promotion gift row in the cart list: cover, title, a count prefixed with X, a
 * struck-through original price and the spec. Taps on the background view go to the adapter as
 * child clicks. The bgCornerOption value picks the background resource through
 * MallCartAdapter.getBg and also decides whether the top spacer is shown.
 */
package com.cytevan.mall.view.adapter.viewholder.cart

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import com.cytevan.mall.view.adapter.MallCartAdapter
import com.cytevan.mall.view.bean.cart.CartPromotionGiftBean

class CartPromotionGiftViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<CartPromotionGiftBean>(itemView, adapter, false) {
    init {
        val tvOriginalPrice = itemView.findViewById<TextView>(R.id.tvOriginalPrice)
        // Set once per holder, because the strike-through flag stays on the recycled TextView and
        // each bind only replaces its text.
        tvOriginalPrice.paintFlags = tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        itemView.findViewById<View>(R.id.vBg).setOnClickListener { adapter.onItemChildClick(adapterPosition, it) }
    }

    override fun onBindView(item: CartPromotionGiftBean, position: Int) {
        itemView.findViewById<ImageView>(R.id.ivCover).load(item.cover)
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        itemView.findViewById<TextView>(R.id.tvCount).text = "X${item.count}"
        itemView.findViewById<TextView>(R.id.tvOriginalPrice).text = "￥${XDecimalUtil.priceString(item.originalPrice)}"
        itemView.findViewById<TextView>(R.id.tvSpec).text = item.spec

        // Only a bgCornerOption of 111 or 0 shows the top spacer; any other value hides it.
        val isShowTop = item.bgCornerOption == 111 || item.bgCornerOption == 0
        itemView.findViewById<View>(R.id.vTopSpace).visibility = if (isShowTop) View.VISIBLE else View.GONE
        itemView.findViewById<View>(R.id.vBottomSpace).visibility = View.VISIBLE
        itemView.findViewById<View>(R.id.vBg).setBackgroundResource(MallCartAdapter.getBg(item.bgCornerOption))
    }
}
