/*
 * Binds a profit row by setting its name text and loading its icon into the image view. Both views
 * are looked up on each bind.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R

class SimpleProfitViewViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>): BaseViewHolder<ProfitBean>(itemView, adapter, true) {
    override fun onBindView(item: ProfitBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvName).text = item.name
        itemView.findViewById<ImageView>(R.id.ivIcon).load(item.icon)
    }
}
