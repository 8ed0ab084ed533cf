/*
 * Shows one recommended goods cell in a three-column grid from a RecommendGoodsBean. The init
 * block makes the cover a square whose side scales with screen width, and wires its click to
 * navigation. onBindView fills in the cover, name and prices, and sets padding by column. Sizes
 * come from companion values shared by every holder; the lazy ones are computed from screen width
 * and dimension resources on first use.
 */
package com.cytevan.mall.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.support.image.RoundedCornerOption
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R

/**
 * 推荐商品
 */
class RecommendGoodsViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<RecommendGoodsBean>(itemView, adapter, true) {

    /**
     * Width and height both get imageViewHeight, so the cover is square. For example, a 1080 px
     * screen with dp50 = 150 px gives (1080 − 150) / 3 = 310 px per side.
     */
    init {
        //圖片寬高記得要跟著螢幕去變化 不然會去擠壓到其他兩張圖
        (itemView.findViewById<ImageView>(R.id.ivRecommendCover))
                .layoutParams
                .apply {
                    height = imageViewHeight
                    width = imageViewHeight
                }.also {
                    (itemView.findViewById<ImageView>(R.id.ivRecommendCover)).layoutParams = it
                }
        // The adapter is told of the child click first, then navigation follows. A non-empty
        // appRoute goes through RouteProxy; otherwise RouteUtil opens goods detail by goodsId with
        // empty or zero extra arguments. Nothing navigates while itemBindingData is null.
        itemView.findViewById<ImageView>(R.id.ivRecommendCover).setOnClickListener { v ->
            adapter.onItemChildClick(adapterPosition, v)
            itemBindingData?.let {
                if (it.appRoute.isNotEmpty()) {
                    RouteProxy.goActivity(adapter.activityHost, it.appRoute)
                } else
                    RouteUtil.gotoGoodsDetail(adapter.activityHost, it.goodsId, "", 0, "")
            }
        }
    }

    override fun onBindView(item: RecommendGoodsBean, position: Int) {
        // An empty cover skips loading and clears the previous image.
        if (XTextUtil.isNotEmpty(item.cover)) {
            itemView.findViewById<ImageView>(R.id.ivRecommendCover).load(item.cover, RoundedCornerOption(XResourcesUtil.getDimensionPixelSize(R.dimen.dp5), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP))
        } else {
            itemView.findViewById<ImageView>(R.id.ivRecommendCover).setImageDrawable(null)
        }
        itemView.findViewById<TextView>(R.id.tvRecommendName).text = item.name
        itemView.findViewById<TextView>(R.id.tvRecommendPrice).text = item.price

        // A null vipPrice hides the VIP label. Otherwise the label shows only when both price
        // texts fit beside each other within imageViewHeight.
        if (item.vipPrice == null) {
            itemView.findViewById<TextView>(R.id.tvVipPrice).visibility = View.GONE
        } else {
            val vipPrice = "￥${XDecimalUtil.priceString(item.vipPrice.toDouble())}"
            val originalWidth = XViewUtil.getTextWidth(item.price, itemView.findViewById<TextView>(R.id.tvRecommendPrice).textSize)
            // The label hides when price width + VIP width + dp18 ≥ imageViewHeight. For example,
            // 120 + 140 + 54 = 314 ≥ 310 hides it, while 100 + 140 + 54 = 294 shows it.
            if (originalWidth + XViewUtil.getTextWidth(vipPrice, itemView.findViewById<TextView>(R.id.tvVipPrice).textSize) + XResourcesUtil.getDimensionPixelSize(R.dimen.dp18) - imageViewHeight >= 0)
                itemView.findViewById<TextView>(R.id.tvVipPrice).visibility = View.GONE
            else {
                itemView.findViewById<TextView>(R.id.tvVipPrice).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvVipPrice).text = vipPrice
            }
        }
        // Each column gets bottomPadding below and its own left padding. A spanIndex outside 0–2
        // keeps whatever padding the recycled view already had.
        when (item.spanIndex) {
            0 -> {
                itemView.findViewById<RelativeLayout>(R.id.rlRecommend).setPadding(bottomPadding, 0, 0, bottomPadding)
            }
            1 -> {
                itemView.findViewById<RelativeLayout>(R.id.rlRecommend).setPadding(spanSecondLeftSpace, 0, 0, bottomPadding)
            }
            2 -> {
                itemView.findViewById<RelativeLayout>(R.id.rlRecommend).setPadding(spanThirdLeftSpace, 0, 0, bottomPadding)
            }
        }
    }

    /**
     * bottomPadding and coverSize are read when the companion initializes; the lazy values wait
     * until first access, with no locking under LazyThreadSafetyMode.NONE.
     */
    companion object {
        private val bottomPadding = XResourcesUtil.getDimensionPixelSize(R.dimen.dp15)
        private val coverSize = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10)
        /**
         * This side length is also the width limit for the price row in onBindView.
         */
        private val imageViewHeight by lazy(LazyThreadSafetyMode.NONE) { (XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp50)) / 3 }
        private val extraSpace by lazy(LazyThreadSafetyMode.NONE) { XResourcesUtil.getDimensionPixelSize(R.dimen.dp50) / 3 }
        /**
         * With dp10 = 30, dp15 = 45 and dp50 = 150 px, extraSpace is 50. The second column then
         * gets 30 − (50 − 45) = 25 px left padding, against 45 px for the first.
         */
        private val spanSecondLeftSpace by lazy(LazyThreadSafetyMode.NONE) { coverSize - (extraSpace - bottomPadding) }
        /**
         * This builds on spanSecondLeftSpace. With the same numbers, 30 − (50 − 25) = 5 px left
         * padding for the third column.
         */
        private val spanThirdLeftSpace by lazy(LazyThreadSafetyMode.NONE) { coverSize - (extraSpace - spanSecondLeftSpace) }
    }
}
