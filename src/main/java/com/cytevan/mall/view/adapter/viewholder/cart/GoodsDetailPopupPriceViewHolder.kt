/*
 * Binds one price-detail row in the goods detail popup: a label, a price string and an optional
 * icon. The three views are found on first access and then kept, so later binds on the same holder
 * reuse them.
 */
package com.cytevan.mall.view.adapter.viewholder.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.support.widget.XImageLoader
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import core.support.unsafeLazy

class GoodsDetailPopupPriceViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<CartPriceDetailBean>(itemView, adapter, true) {
    val tvText: TextView by unsafeLazy { itemView.findViewById<TextView>(R.id.tvText) }
    val tvPrice: TextView by unsafeLazy { itemView.findViewById<TextView>(R.id.tvPrice) }
    val ivIcon: ImageView by unsafeLazy { itemView.findViewById<ImageView>(R.id.ivIcon) }

    override fun onBindView(item: CartPriceDetailBean, position: Int) {
        tvText.text = item.text
        tvPrice.text = item.price

        // A null or empty icon skips the load and clears ivIcon.
        if (item.icon.isNullOrEmpty()) {
            ivIcon.setImageDrawable(null)
        }
        // A non-empty icon is loaded through XImageLoader. Clearing the image above keeps a
        // recycled row from showing an earlier icon.
        item.icon?.let {
            if (it.isNotEmpty()) {
                XImageLoader.get().load(ivIcon, it)
            }
        }
    }
}
