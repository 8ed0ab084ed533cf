/*
 * Fills one collected-goods row from a CollectedGoodsBean. Name and sale price are written on
 * every bind, but the image only for a non-empty URL. The VIP price and the invalid overlay are
 * switched between VISIBLE and GONE from the bean's fields.
 */
package com.cytevan.mall.view.adapter

import android.view.View
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import kotlinx.android.synthetic.main.item_collected_goods.view.*

class CollectedGoodsViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<CollectedGoodsBean>(itemView, adapter, true, true) {

  override fun onBindView(item: CollectedGoodsBean, position: Int) {
    // When imgUrl is empty, the image view's visibility and content are left as they were.
    if (XTextUtil.isNotEmpty(item.imgUrl)) {
      XViewUtil.setVisibility(View.VISIBLE, itemView.ivGoods)
      itemView.ivGoods.load(item.imgUrl)
    }
    itemView.tvName.text = item.name
    // Prices are shown as ￥ followed by the XDecimalUtil.priceString output.
    itemView.tvSalePrice.text = "￥${XDecimalUtil.priceString(item.salePrice)}"
    when (item.vipPrice != null) {
      true -> {
        itemView.tvVipPrice.visibility = View.VISIBLE
        itemView.tvVipPrice.text = "￥${XDecimalUtil.priceString(item.vipPrice.toDouble())}"
      }
      false -> {
        itemView.tvVipPrice.visibility = View.GONE

      }
    }
    // The overlay vInvalid and the label tvInvalid are shown together when invalid is false and
    // are both removed when it is true.
    when(item.invalid){
      false -> {
        itemView.vInvalid.visibility = View.VISIBLE
        itemView.tvInvalid.visibility = View.VISIBLE

      }
      true -> {
        itemView.vInvalid.visibility = View.GONE
        itemView.tvInvalid.visibility = View.GONE
      }
    }
  }
}
