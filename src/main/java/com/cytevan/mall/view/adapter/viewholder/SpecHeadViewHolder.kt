/*
 * Binds a spec header row by writing the model's title into the row's title text view. It looks up
 * the view on every bind and keeps no other state.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.view.View
import android.widget.TextView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R

class SpecHeadViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<SpecHeadAdapterModel>(itemView,adapter, true) {
    override fun onBindView(item: SpecHeadAdapterModel, position: Int) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
    }
}
