/*
 * Builds the recommended suit list by clearing the given container and filling it with a title row
 * and then one row per goods. Each row is inflated from a layout and filled in from its goods
 * model. Each goods row gets its own click listener, so a tap reports the goods model of the row
 * that was tapped. Rows are added in list order after the title, so the container's child order is
 * the title row followed by the goods.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.support.widget.load
import com.cytevan.mall.R

object RecommendGoodsSuitHelper {
    @SuppressLint("SetTextI18n")
    fun initRecommendGoodsSuitView(
        goodsContentView: LinearLayout,
        title: String,
        goods: List<GoodsModel>,
        onItemClickListener: ((goods: GoodsModel) -> Unit)?
    ) {
        // Rows are rebuilt on every bind, so they always match the current title and goods.
        run {
            // Old rows are cleared first, so a recycled container never keeps rows from an earlier
            // bind.
            goodsContentView.removeAllViews()
            // Rows are inflated with no root and added explicitly below, so each one is added to
            // the container exactly once.
            View.inflate(goodsContentView.context, R.layout.view_recommend_suit_title, null)
                .apply {
                    // Only the first four characters of the title are shown, and a title shorter
                    // than four characters is shown whole.
                    findViewById<TextView>(R.id.tvTitle).text = title.take(4)
                }.run {
                    goodsContentView.addView(this)
                }
            goods.forEach { goodsModel ->
                View.inflate(goodsContentView.context, R.layout.view_recommend_suit_goods, null)
                    .apply {
                        val cover =
                            if (goodsModel.transparentBackgroundCover?.isNullOrEmpty() == false) {
                                goodsModel.transparentBackgroundCover.orEmpty()
                            } else {
                                goodsModel.preview.cover
                            }
                        findViewById<ImageView>(R.id.ivCover).load(cover)
                        // The name falls back in order: recommendName first, then shortName, then
                        // the preview name, taking the first one that is not empty.
                        if (goodsModel.recommendName.isNotEmpty()) {
                            findViewById<TextView>(R.id.tvName).text = goodsModel?.recommendName
                        } else if (goodsModel.shortName.isNotEmpty()) {
                            findViewById<TextView>(R.id.tvName).text = goodsModel?.shortName
                        } else {
                            findViewById<TextView>(R.id.tvName).text = goodsModel.preview.name
                        }
                        // When sale_mode is 2, the presale deposit price is shown; for any other
                        // mode the sale price is shown. Both get a ￥ prefix, so a sale price of 99
                        // displays as "￥99".
                        findViewById<TextView>(R.id.tvPrice).text =
                            if (goodsModel.sale_mode == 2) {
                                "￥${goodsModel.presale_info.depositPriceString}"
                            } else {
                                "￥${goodsModel.price_info.salePrice}"
                            }
                        findViewById<TextView>(R.id.tvPriceTip).text =
                            goodsModel?.promotionTipsInRecommend
                        // A null or empty tip hides the view (GONE), so the row leaves no blank
                        // space for it.
                        findViewById<TextView>(R.id.tvPriceTip).visibility =
                            if (goodsModel?.promotionTipsInRecommend.isNullOrEmpty()) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                    }.run {
                        // A new listener is made inside the loop, so each row captures its own
                        // goodsModel rather than the last one in the list.
                        val clickListener = RecommendGoodsSuitClickListener(
                            goodsModel,
                            goodsContentView,
                            goodsContentView,
                            title,
                            goods,
                            onItemClickListener
                        )
                        this.setOnClickListener(clickListener)
                        goodsContentView.addView(this)
                    }
            }
        }
    }
}
