/*
 * Binds one membership plan option. The item's selected flag is copied onto the row and five of
 * its child views. Its name, end date and prices are written into text views, and the original
 * price is struck through. Each row's width is fixed once, when the holder is created.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R

class MemberRuleViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<MemberRuleBean>(itemView, adapter, true) {
    
    override fun onBindView(item: MemberRuleBean, position:Int) {
        itemView.findViewById<RelativeLayout>(R.id.rlMemberRule).isSelected = item.selected
        itemView.findViewById<ImageView>(R.id.ivSelect).isSelected = item.selected
        itemView.findViewById<TextView>(R.id.tvPeriodUnitName).isSelected = item.selected
        itemView.findViewById<TextView>(R.id.tvEndDate).isSelected = item.selected
        itemView.findViewById<TextView>(R.id.tvUnitPrice).isSelected = item.selected
        itemView.findViewById<TextView>(R.id.tvOriginalPrice).isSelected = item.selected
        with(itemView) {
            findViewById<TextView>(R.id.tvPeriodUnitName).text = item.name
            findViewById<TextView>(R.id.tvEndDate).text = item.endDate
            findViewById<TextView>(R.id.tvUnitPrice).text = item.unitPrice
            findViewById<TextView>(R.id.tvOriginalPrice).text = item.originalPrice
            // Strike-through is added to the view's other paint flags.
            findViewById<TextView>(R.id.tvOriginalPrice).paintFlags = findViewById<TextView>(R.id.tvOriginalPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    companion object {
        /**
         * This is computed once and shared by all holders, without locking. For example, a 1080 px
         * screen with a 150 px dp50 gives (1080 − 150) / 3 = 310 px.
         */
        private val itemWidth : Int by lazy(LazyThreadSafetyMode.NONE) { (XScreenUtil.getScreenWidth()- XResourcesUtil.getDimensionPixelSize(R.dimen.dp50))/3}
    }

    /**
     * This runs once per holder. It expects the row to already have layout params, because a null
     * value there would throw.
     */
    init {
        itemView.findViewById<RelativeLayout>(R.id.rlMemberRule).layoutParams.width = itemWidth
    }


}
