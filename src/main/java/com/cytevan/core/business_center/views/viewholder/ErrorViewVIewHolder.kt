/*
 * Binds the error placeholder row: the bean's icon, its tip text when one is set, and a tap
 * forwarded to the adapter's onItemClick with the bound position.
 */
package com.cytevan.core.business_center.views.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.bean.ErrorViewBean
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import core.support.unsafeLazy

class ErrorViewVIewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<ErrorViewBean>(itemView, adapter) {
    companion object {
        @LayoutRes
        val ITEM_VIEW_LAYOUT_ID: Int = R.layout.item_error_view
    }

    /**
     * The views are looked up lazily on first use and cached for later binds.
     */
    private val ivTipLazy = unsafeLazy { itemView.findViewById<ImageView>(R.id.ivTip) }
    private val tvTipLazy = unsafeLazy { itemView.findViewById<TextView>(R.id.tvTip) }

    private val ivTip: ImageView
        get() = ivTipLazy.value
    private val tvTip: TextView
        get() = tvTipLazy.value

    override fun onBindView(item: ErrorViewBean, position: Int) {
        ivTip.setImageResource(item.iconId)
        // With a tipId of -1 the text view is neither set nor hidden, so it keeps whatever it
        // showed before; the empty-view holder hides it instead.
        if (item.tipId != -1) {
            tvTip.setText(item.tipId)
        }
        itemView.setOnClickListener {
            adapter.onItemClick(position, it)
        }
    }
}
