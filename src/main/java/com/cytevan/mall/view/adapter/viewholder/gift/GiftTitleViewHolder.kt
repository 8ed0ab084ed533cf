/*
 * Binds a section heading row of the gift list, writing the view model's title into the tvTitle
 * text view on each bind.
 */
package com.cytevan.mall.view.adapter.viewholder.gift

import android.view.View
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import android.widget.TextView

class GiftTitleViewHolder (itemView: View, adapter: AbstractMultiAdapter<*>):
    BaseViewHolder<GiftTitleViewModel>(itemView, adapter, true) {
    override fun onBindView(item: GiftTitleViewModel, position: Int) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
    }
}
