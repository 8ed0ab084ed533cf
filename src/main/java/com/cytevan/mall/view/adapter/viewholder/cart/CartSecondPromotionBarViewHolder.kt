/*
 * Binds a second-level promotion bar with tag, title and tip text plus a group checkbox. The bar
 * and the checkbox pass taps to the adapter's onItemChildClick with the position read at click
 * time. Tag and tip keep their views visible even when they are empty.
 */
package com.cytevan.mall.view.adapter.viewholder.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import com.cytevan.mall.view.bean.cart.CartSecondPromotionBarBean

class CartSecondPromotionBarViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<CartSecondPromotionBarBean>(itemView, adapter, false) {
    init {
        itemView.findViewById<ConstraintLayout>(R.id.clBar).setOnClickListener {
            adapter.onItemChildClick(adapterPosition, it)
        }
        itemView.findViewById<ImageView>(R.id.cbGroup).setOnClickListener {
            adapter.onItemChildClick(adapterPosition, it)
        }
    }

    override fun onBindView(item: CartSecondPromotionBarBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvTag).text = item.tag
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        itemView.findViewById<TextView>(R.id.tvTip).text = item.tip


        itemView.findViewById<ImageView>(R.id.cbGroup).run {
            // In edit mode the checkbox shows isEditChecked. Otherwise it appears only when
            // showCheckBox is true and then shows isChecked.
            if (item.showCheckBox || item.isEdit) {
                visibility = View.VISIBLE
                isSelected = if (item.isEdit) item.isEditChecked else item.isChecked
            } else {
                visibility = View.GONE
            }
        }
    }
}
