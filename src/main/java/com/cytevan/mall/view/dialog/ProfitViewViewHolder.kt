/*
 * Binds a CommentProfitBean into a list row: its content goes into the tvProfit text and its icon
 * is loaded into ivLabel through the `load` helper. Both views are looked up again on every bind.
 */
package com.cytevan.mall.view.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R

class ProfitViewViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<CommentProfitBean>(itemView, adapter, true) {
    override fun onBindView(item: CommentProfitBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvProfit).apply {
            text = item.content
        }
        itemView.findViewById<ImageView>(R.id.ivLabel).apply {
            load(this, item.icon)
        }
    }
}
