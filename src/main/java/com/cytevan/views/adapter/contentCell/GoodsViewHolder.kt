/*
 * Binds one goods entry in a multi-type list. Taps on the item root go to the owning adapter with
 * the row's position at tap time. Each bind loads the product image with rounded corners and shows
 * the tip, the price and the buyer count. The price text is not set directly but handed to
 * XTextUtil along with the price view and a fixed size.
 */
package com.cytevan.views.adapter.contentCell

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.activity.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.image.RoundedCornerOption
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.widget.XImageLoader
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class GoodsViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>): BaseViewHolder<GoodsViewHolder.GoodsBean>(itemView,adapter,false) {

    companion object{
        /**
         * Size value passed to XTextUtil.setSizeText with the price text; how it is applied is
         * decided inside XTextUtil.
         */
        private const val PRICE_TEXT_SIZE = 12
    }
    /**
     * Prices and buyer counts arrive as ready-made strings, so no number formatting happens in
     * this holder; 4 and id are passed on to TypeViewModel.
     */
    data class GoodsBean(val id: String, val goodsImage: String, val goodTip: String,val goodsPrice: String,val buyerCount: String, val route: String,val position: Int): TypeViewModel(4,id)

    init {
        itemView.setOnClickListener {
            adapter.onItemClick(adapterPosition, itemView)
        }
    }

    override fun onBindView(item: GoodsBean, position: Int) {
        // Same loading path as the course cover, but with a 4dp corner radius.
        XImageLoader.get().load(itemView.findViewById<ImageView>(R.id.imgGoods),item.goodsImage,RoundedCornerOption(XDensityUtil.dp2px(4f), RoundedCorners.CornerType.ALL,ImageView.ScaleType.CENTER_CROP))
        itemView.findViewById<TextView>(R.id.tvGoodsTip).text = item.goodTip

        val goodsPrice = item.goodsPrice
        // The price goes through XTextUtil together with PRICE_TEXT_SIZE and the arguments 0 and
        // 1.
        XTextUtil.setSizeText(goodsPrice,itemView.findViewById<TextView>(R.id.tvPrice), PRICE_TEXT_SIZE, 0, 1)

        itemView.findViewById<TextView>(R.id.tvBuyerCount).text = item.buyerCount

    }
}
