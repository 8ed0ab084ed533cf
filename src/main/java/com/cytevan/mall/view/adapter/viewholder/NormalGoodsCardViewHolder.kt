/*
 * Shows a NormalGoodsBean's goods in a GoodsCardView row for ad lists. create inflates
 * layout_normal_goods_item, and onBindViewHolder passes the goods to the card.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cytevan.core.business_center.models.slot.BaseAdapterBean
import com.cytevan.core.business_center.widgets.GoodsCardView
import com.cytevan.mall.R
import com.cytevan.mall.adapter.viewholder.BaseAdViewHolder
import com.cytevan.mall.model.view.NormalGoodsBean

class NormalGoodsCardViewHolder(view: View) : BaseAdViewHolder(view) {

    /**
     * Items that are not NormalGoodsBean, or a root view that is not a GoodsCardView, are skipped,
     * so the view keeps whatever it showed before.
     */
    override fun onBindViewHolder(item: BaseAdapterBean?) {
        (item as? NormalGoodsBean)?.let {
            (itemView as? GoodsCardView)?.setGoods(it.goods)
        }
    }

    companion object {
        @JvmStatic
        fun create(viewGroup: ViewGroup): NormalGoodsCardViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.layout_normal_goods_item, viewGroup, false)
            return NormalGoodsCardViewHolder(view)
        }
    }
}
