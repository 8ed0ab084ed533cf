/*
 * Binds a cart group header with a title and a remove button whose visibility comes from the item.
 * A tap on the remove button is forwarded to the adapter with the row's current position, so the
 * adapter's child-click handler decides what removal means.
 */
package com.cytevan.mall.view.adapter.viewholder.cart

import android.view.View
import android.widget.TextView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import com.cytevan.mall.view.bean.cart.CartGroupHeadBean

class CartGroupHeadViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<CartGroupHeadBean>(itemView, adapter, false) {
    init {
        itemView.findViewById<TextView>(R.id.tvRemove).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The position is read at tap time, so a row moved since binding reports where it
                // is now.
                val adapterPosition = adapterPosition
                adapter.onItemChildClick(adapterPosition, v)
            }
        })
    }

    override fun onBindView(item: CartGroupHeadBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        itemView.findViewById<TextView>(R.id.tvRemove).visibility = if (item.showRemoveBtn) View.VISIBLE else View.GONE
    }
}
