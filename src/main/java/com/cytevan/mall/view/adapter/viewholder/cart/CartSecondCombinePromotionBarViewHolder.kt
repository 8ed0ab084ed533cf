/*
 * Binds a second-level combined promotion bar: an optional tag and tip, a title, a background
 * chosen by bgCornerOption, and a group checkbox. The bar, the tip and the checkbox each pass taps
 * to the adapter's onItemChildClick, sending the clicked view with the position read at click
 * time.
 */
package com.cytevan.mall.view.adapter.viewholder.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import com.cytevan.mall.view.adapter.MallCartAdapter
import com.cytevan.mall.view.bean.cart.CartSecondCombinePromotionBarBean

class CartSecondCombinePromotionBarViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<CartSecondCombinePromotionBarBean>(itemView, adapter, false) {
    init {
        itemView.findViewById<ConstraintLayout>(R.id.clBar).setOnClickListener {
            adapter.onItemChildClick(adapterPosition, it)
        }
        itemView.findViewById<TextView>(R.id.tvTip).setOnClickListener {
            adapter.onItemChildClick(adapterPosition, it)
        }
        itemView.findViewById<ImageView>(R.id.cbGroup).setOnClickListener {
            adapter.onItemChildClick(adapterPosition, it)
        }
    }

    override fun onBindView(item: CartSecondCombinePromotionBarBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvTag).run {
            // An empty tag sets the label to GONE so it takes no space, and the tip below follows
            // the same rule; the text is still assigned in both cases.
            visibility = if (item.tag.isNotEmpty()) View.VISIBLE else View.GONE
            text = item.tag
        }
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        itemView.findViewById<TextView>(R.id.tvTip).run {
            visibility = if (item.tip.isNotEmpty()) View.VISIBLE else View.GONE
            text = item.tip
        }
        itemView.findViewById<View>(R.id.vBg).setBackgroundResource(MallCartAdapter.getBg(item.bgCornerOption))

        itemView.findViewById<ImageView>(R.id.cbGroup).run {
            // Edit mode forces the checkbox visible and shows isEditChecked. Otherwise the
            // checkbox appears only when showCheckBox is true and shows isChecked, so the two
            // selection states stay separate.
            if (item.showCheckBox || item.isEdit) {
                visibility = View.VISIBLE
                isSelected = if (item.isEdit) item.isEditChecked else item.isChecked
            } else {
                visibility = View.GONE
            }
        }
    }
}
