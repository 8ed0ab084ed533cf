/*
 * Binds a section header row by copying the model's title and subtitle into two text views. The
 * views are looked up on every bind rather than kept in fields.
 */
package com.cytevan.community.view.viewholder

import android.view.View
import android.widget.TextView
import com.cytevan.community.R
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class CommunityUnitHeaderViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>): BaseViewHolder<CommunityUnitHeaderAdapterModel>(itemView, adapter,true){
    override fun onBindView(item: CommunityUnitHeaderAdapterModel, position: Int) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        itemView.findViewById<TextView>(R.id.tvSubTitle).text = item.subTitle
    }
}
