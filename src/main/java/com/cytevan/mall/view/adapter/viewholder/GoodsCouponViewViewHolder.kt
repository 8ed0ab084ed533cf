/*
 * Binds a goods coupon from CouponBean: name, condition, quota, and an amount that reads as a
 * discount for type 2 and as a ￥ value otherwise.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.view.View
import android.widget.TextView
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R

class GoodsCouponViewViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<CouponBean>(itemView, adapter, true) {

    override fun onBindView(item: CouponBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvName).text = item.name
        itemView.findViewById<TextView>(R.id.tvCondition).text = item.condition
        // Size 11 goes on the unit sign only. For amount "8.5" the text is "8.5折" and the span
        // runs from 3 to 4; otherwise it covers the leading ￥ from 0 to 1.
        if (item.type == 2){
            val text = "${item.amount}折"
            XTextUtil.setSizeText(text, itemView.findViewById(R.id.tvAmount), 11,item.amount.length, item.amount.length+1)
        }else {
            val text = "￥${item.amount}"
            XTextUtil.setSizeText(text, itemView.findViewById(R.id.tvAmount), 11, 0, 1)
        }
        itemView.findViewById<TextView>(R.id.tvQuota).text = item.quota
    }
}
