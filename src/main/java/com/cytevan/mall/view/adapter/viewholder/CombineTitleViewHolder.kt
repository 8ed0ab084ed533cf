/*
 * Shows a combined title row: the title text plus a ¥ price. When saveMoney is above zero, it also
 * shows the saved amount in brackets, with that tail tinted in the main colour.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R

class CombineTitleViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<CombineTitleAdapterModel>(itemView, adapter, true) {
    @SuppressLint("SetTextI18n")
    override fun onBindView(item: CombineTitleAdapterModel, position: Int) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title

        if (item.saveMoney > 0) {
            // The colour start index is the formatted price length plus one for the ¥ sign. For
            // example, price "12.50" gives "¥12.50 (省 ¥3.00)" and index 6, the space right after
            // the price.
            val price = "¥${XDecimalUtil.priceString(item.price)} (省 ¥${XDecimalUtil.priceString(item.saveMoney)})"

            // 实际价格之后的部分（节省金额）着色
            itemView.findViewById<TextView>(R.id.tvPrice).text = XTextUtil.setColorText(itemView.context, price, (XDecimalUtil.priceString(item.price).length + 1).toInt(), price.length, R.color.main_color)
        } else {
            itemView.findViewById<TextView>(R.id.tvPrice).text = "¥${XDecimalUtil.priceString(item.price)}"
        }
    }

}
