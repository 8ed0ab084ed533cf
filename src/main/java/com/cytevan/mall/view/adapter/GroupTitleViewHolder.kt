/*
 * Binds a group title row by finding the tvTitle TextView in the holder's item view and setting it
 * to the bound GroupBean's title.
 */
package com.cytevan.mall.view.adapter

import android.view.View
import android.widget.TextView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R

class GroupTitleViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<GroupBean>(itemView, adapter, false) {

    override fun onBindView(item: GroupBean, position: Int) {
        // The view lookup runs on every bind.
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
    }
}
