/*
 * Shows a goods text item by writing its content string into one text view, which is looked up on
 * the first bind and reused for every later bind of the recycled holder.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.view.View
import android.widget.TextView
import com.cytevan.core.business_center.model.bean.mall.GoodsTextContentBean
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import core.support.unsafeLazy

class GoodsTextContentViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<GoodsTextContentBean>(itemView, adapter, false) {

    private val tvContent: TextView by unsafeLazy { itemView.findViewById<TextView>(R.id.tvContent) }

    override fun onBindView(item: GoodsTextContentBean, position: Int) {
        tvContent.text = item.content
    }

}
