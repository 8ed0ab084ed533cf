/*
 * Binds a NormalMemberCouponBean into a coupon row. It fills the name, condition, date and price
 * texts, then chooses a layout by type. Type 3 hides the price and moves the name to a 44dp left
 * margin. Other types show a formatted price and put the name at a 10.5dp margin.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import com.cytevan.mall.view.adapter.bean.NormalMemberCouponBean

class NormalMemberCouponViewViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<NormalMemberCouponBean>(itemView, adapter, true) {
    override fun onBindView(item: NormalMemberCouponBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvName).setText(item.name)

        itemView.findViewById<TextView>(R.id.tvCondition).setText(item.condition)
        itemView.findViewById<TextView>(R.id.tvDate).setText(item.timeCondition)
        // For every type except 3, setSizeText below replaces this raw price.
        itemView.findViewById<TextView>(R.id.tvPrice).setText(item.price)
        // Both branches set the price visibility and the name margin, because a recycled row keeps
        // whatever the previous coupon left.
        if (item.type == 3) {
            itemView.findViewById<TextView>(R.id.tvPrice).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvName).let {
                val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.leftMargin = XDensityUtil.dp2px(44f)
                it.layoutParams = layoutParams
            }
        } else {
            if (item.type == 2) {
                // Type 2 appends 折. The range passed, price.length to price.length + 1, covers
                // only that character: price "8.5" gives "8.5折" with range 3 to 4.
                XTextUtil.setSizeText("${item.price}折", itemView.findViewById<TextView>(R.id.tvPrice), 11, item.price.length, item.price.length + 1)
            } else {
                // Every other type puts ￥ in front, and the range 0 to 1 covers only that sign.
                XTextUtil.setSizeText("￥${item.price}", itemView.findViewById<TextView>(R.id.tvPrice), 11, 0, 1)
            }
            itemView.findViewById<TextView>(R.id.tvPrice).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvName).let {
                val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.leftMargin = XDensityUtil.dp2px(10.5f)
                it.layoutParams = layoutParams
            }
        }
    }
}
