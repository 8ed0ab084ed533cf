/*
 * Fills a combined-goods group header with its title, combined price and saving text.
 */
package com.cytevan.mall.view.adapter

import android.view.View
import android.widget.TextView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R

class CombineHeadViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<CombineHeadBean>(itemView, adapter, false) {
    override fun onBindView(item: CombineHeadBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tvCombineTitle).apply { this.text = item.title }
        itemView.findViewById<TextView>(R.id.tvCombinePrice).apply { this.text = item.combinePrice }
        itemView.findViewById<TextView>(R.id.tvSaveMoney).apply { this.text = item.combineSavePrice }
        // showSpace switches between a spacer and the tvCombineHead label. Exactly one of the two
        // is visible after each bind, so a recycled row never shows both.
        itemView.findViewById<View>(R.id.vSpace).apply { this.visibility = if (item.showSpace) View.VISIBLE else View.GONE }
        itemView.findViewById<TextView>(R.id.tvCombineHead).apply { this.visibility = if (item.showSpace) View.GONE else View.VISIBLE }
    }
}
