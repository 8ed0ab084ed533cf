/*
 * Binds a placeholder row for an empty list: an icon, an optional tip text, and a tap that is
 * handed to the adapter's onItemClick.
 */
package com.cytevan.core.business_center.views.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.bean.EmptyViewBean
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import core.support.unsafeLazy

class EmptyViewVIewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<EmptyViewBean>(itemView, adapter) {
    companion object {
        @LayoutRes
        val ITEM_VIEW_LAYOUT_ID: Int = R.layout.item_empty_view
    }

    /**
     * The lookups are deferred and cached, so findViewById runs at most once per holder, however
     * often it is rebound.
     */
    private val ivTipLazy = unsafeLazy { itemView.findViewById<ImageView>(R.id.ivTip) }
    private val tvTipLazy = unsafeLazy { itemView.findViewById<TextView>(R.id.tvTip) }

    private val ivTip: ImageView
        get() = ivTipLazy.value
    private val tvTip: TextView
        get() = tvTipLazy.value

    override fun onBindView(item: EmptyViewBean, position: Int) {
        ivTip.setImageResource(item.iconId)
        itemView.setOnClickListener {
            // Passes the position given to this bind, not one read at click time.
            adapter.onItemClick(position, it)
        }
        // A tipId of -1 means there is no tip, so the text view is hidden; it is shown again for
        // items that have one.
        if (item.tipId != -1) {
            tvTip.visibility = View.VISIBLE
            tvTip.setText(item.tipId)
        } else {
            tvTip.visibility = View.GONE
        }
    }
}
