/*
 * Binds a coupon row, showing its name, its condition text and its price. The price text depends
 * on type: type 2 appends 折 after the value, and every other type puts ￥ before it.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.view.View
import android.widget.TextView
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import com.cytevan.mall.view.adapter.bean.NormalMemberCouponBean

class SimpleCouponViewViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>): BaseViewHolder<NormalMemberCouponBean>(itemView, adapter, true) {
    override fun onBindView(item: NormalMemberCouponBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvName).text = item.name
        itemView.findViewById<TextView>(R.id.tvType).text = item.condition
        // For price "8.5" the text is "8.5折", and the range 3 to 4 passed with size 11 covers only
        // the 折 character.
        if (item.type == 2){
            XTextUtil.setSizeText( item.price+"折", itemView.findViewById(R.id.tvPrice),11, item.price.length, item.price.length+1
            )
        }else{
            // The range 0 to 1 covers only the leading ￥ sign.
            XTextUtil.setSizeText( "￥"+item.price, itemView.findViewById(R.id.tvPrice),11, 0, 1
            )
        }
    }
}
