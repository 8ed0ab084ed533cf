/*
 * Binds the top promotion bar of the cart, writing the tag, title and tip text as given, with no
 * visibility changes. A tap on the background view goes to the adapter's onItemChildClick together
 * with the position read when the tap happens.
 */
package com.cytevan.mall.view.adapter.viewholder.cart

import android.view.View
import android.widget.TextView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import com.cytevan.mall.view.bean.cart.CartTopPromotionBarBean

class CartTopPromotionBarViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<CartTopPromotionBarBean>(itemView, adapter, false) {
    init {
        itemView.findViewById<View>(R.id.vBg).setOnClickListener { adapter.onItemChildClick(adapterPosition, it) }
    }

    override fun onBindView(item: CartTopPromotionBarBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvTag).text = item.tag
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        itemView.findViewById<TextView>(R.id.tvTip).text = item.tip
    }
}
