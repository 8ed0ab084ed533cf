/*
 * Binds a cart row that shows a combined price, the saving, a quantity stepper and a stock
 * warning. The holder is created once with its adapter, and onBindView refreshes every view from
 * the item each time the row is bound. The stepper's count changes are sent back to the adapter as
 * child clicks. Each change carries a bundle keyed by CHANGE_GOODS_COUNT that holds the new count.
 */
package com.cytevan.mall.view.adapter.viewholder.cart

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import com.cytevan.mall.view.AdditionAndSubtractionView
import com.cytevan.mall.view.adapter.MallCartAdapter
import com.cytevan.mall.view.bean.cart.CartCombineBottomBean
import core.support.bundleOf

class CartCombineBottomViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<CartCombineBottomBean>(itemView, adapter, false) {

    companion object {
        /**
         * Bundle key under which the new stepper count is handed to the adapter, so its
         * child-click handler can tell a count change apart from a plain click.
         */
        const val CHANGE_GOODS_COUNT = "CHANGE_GOODS_COUNT"
    }

    init {

        itemView.findViewById<AdditionAndSubtractionView>(R.id.vAddSubtract).setOnViewClickListener(object : AdditionAndSubtractionView.OnViewClickListener {

            override fun onCountChange(count: Long) {
                // The position is read when the count changes rather than captured at
                // construction, so a recycled or moved row reports where it is now.
                val adapterPosition = adapterPosition
                adapter.onItemChildClick(adapterPosition, itemView.findViewById<AdditionAndSubtractionView>(R.id.vAddSubtract), bundleOf(CHANGE_GOODS_COUNT to count))
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun onBindView(item: CartCombineBottomBean, position: Int) {
        // Only bgCornerOption values 0 and 113 show the bottom spacer; every other value hides it.
        val existLeftBottomBg = item.bgCornerOption == 0 || item.bgCornerOption == 113
        itemView.findViewById<View>(R.id.vBottomSpace).visibility = if (existLeftBottomBg) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.tvTitle).text = "组合价：¥${item.combinePrice}"
        itemView.findViewById<TextView>(R.id.tvSubTitle).text = "（省 ¥${item.savePrice})"
        // The saving line is hidden when savePrice is zero or negative, even though its text is
        // still set above.
        itemView.findViewById<TextView>(R.id.tvSubTitle).visibility = if (item.savePrice > 0) View.VISIBLE else View.GONE
        itemView.findViewById<AdditionAndSubtractionView>(R.id.vAddSubtract).setCount(item.count.toLong())
        itemView.findViewById<AdditionAndSubtractionView>(R.id.vAddSubtract).setStock(item.stock.toLong())
        itemView.findViewById<View>(R.id.vBg).setBackgroundResource(MallCartAdapter.getBg(item.bgCornerOption))
        // The warning appears only when the chosen count exceeds stock, e.g. count 5 and stock 3
        // gives 2 > 0, so it shows the stock of 3; count 3 and stock 3 hides it.
        if (item.count - item.stock > 0) {
            itemView.findViewById<TextView>(R.id.tvStock).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvStock).text = "*库存${item.stock}件"
        } else {
            itemView.findViewById<TextView>(R.id.tvStock).visibility = View.GONE
        }
    }

}
