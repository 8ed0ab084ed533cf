/*
 * Shows combination-purchase promotions on a goods detail page. The init block inflates the layout
 * once. bindData fills a headline with the largest saving and builds one row for each non-null
 * promotion, with plus icons between its goods. It also collects the promotion ids. Those ids go
 * to PromotionCombineClickListener, which records a page-hit event and opens
 * PromotionCombineActivity. bindData clears both containers first, so it can be called again.
 */
package com.cytevan.mall.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cytevan.core.business_center.data.pojo.mall.CombinePromotionPojo
import com.cytevan.core.business_center.data.pojo.mall.MallPromotionInfoPojo
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.load
import com.cytevan.mall.R
import com.cytevan.mall.view.activity.PromotionCombineActivity
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class GoodsDetailCombineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Keeps the goods id and the same id list that bindData filled while it built the rows.
     */
    internal class PromotionCombineClickListener(private val goodsId: String, private val promotionIds: ArrayList<String>) : View.OnClickListener {
        override fun onClick(v: View) {
            // If the view's context yields no activity, neither the event nor the navigation
            // happens.
            XViewUtil.getContextActivity(v.context)?.let {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商品详情_商品")
                    .pageParam(goodsId)
                    .action("点击组合购")
                    .actionParam("活动id", promotionIds.joinToString(","))
                    .isOutpoint("1")
                    .build())

                // An empty list is passed as the first argument, and the collected ids as the
                // second.
                PromotionCombineActivity.goActivity(it, emptyList(), promotionIds)
            }
        }
    }

    init {
        inflate(context, R.layout.view_goods_detail_combine, this)
    }

    @SuppressLint("SetTextI18n")
    fun bindData(goodsId: String, infoPojo: MallPromotionInfoPojo) {
        // 优惠金额标题
        val listCombinePromotion = infoPojo.combinePromotion

        // Picks the promotion with the largest savingPrice, counting null entries and null prices
        // as 0.0. A null or empty list gives 0.0. For example, savings of 5.0, null and 12.5 give
        // 12.5.
        var maxPrice: Double = ((listCombinePromotion?.maxByOrNull { it?.savingPrice ?: 0.0 } as? CombinePromotionPojo)?.savingPrice) ?: 0.0

        if (maxPrice > 0.00) {
            val priceTitle = "最高省 ¥$maxPrice"
            // maxPrice is inserted as a raw Double, unlike the row prices, which are formatted by
            // XDecimalUtil.
            findViewById<TextView>(R.id.tvSaveMoney).text = XTextUtil.setColorText(context, priceTitle, 2, priceTitle.length, R.color.main_color)!!

        } else {
            // Clears the headline so that a rebind with no saving leaves no stale text.
            findViewById<TextView>(R.id.tvSaveMoney).text = ""
        }

        //组合商品列表
        findViewById<LinearLayout>(R.id.llCombineLayout).removeAllViews()
        // Ids are added in row order, with an empty string for a null id. filterNotNull drops null
        // entries first, so index i matches the row titled i+1.
        var promotionIds = ArrayList<String>()
        infoPojo.combinePromotion?.filterNotNull()?.forEachIndexed { index, it ->
            promotionIds.add(it.promotionId ?: "")

            // The row is inflated with no parent and gets its parent only at addView below.
            val itemView = inflate(context, R.layout.item_combine, null)
            itemView.findViewById<TextView>(R.id.tvGroupTitle).text = "组合${index + 1}"

            val priceString = XDecimalUtil.priceString(it.combinePrice ?: 0.0)
            val savePrice = it.savingPrice ?: 0.0
            if (savePrice > 0.00) {
                // The color span starts right after "¥" and the price. For a 5-character price, it
                // begins at index 6, the opening parenthesis, and runs to the end.
                val descString = "¥$priceString(省 ¥${XDecimalUtil.priceString(savePrice)})"
                itemView.findViewById<TextView>(R.id.tvGroupDesc).text = XTextUtil.setColorText(itemView.context,
                        descString, priceString.length+1, descString.length, R.color.main_color)!!
            } else {
                itemView.findViewById<TextView>(R.id.tvGroupDesc).text = "¥$priceString"
            }

            //添加商品
            itemView.findViewById<LinearLayout>(R.id.llGroupItem).removeAllViews()
            it.goods?.forEachIndexed { w, model ->
                val goodsView = inflate(itemView.context, R.layout.item_combine_item, null)
                goodsView.findViewById<ImageView>(R.id.ivItemCover).apply {
                    load(model.priorTransparentBackgroundCover)
                }
                goodsView.findViewById<TextView>(R.id.tvItemName).text = model.preview?.name ?: ""
                itemView.findViewById<LinearLayout>(R.id.llGroupItem).addView(goodsView)

                // Adds a plus icon after every goods item except the last. With three items, icons
                // follow indices 0 and 1 only.
                if (w != (it.goods?.size?:0) - 1) {
                    val imageView = ImageView(itemView.context)
                    imageView.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.ic_combine_add))
                    itemView.findViewById<LinearLayout>(R.id.llGroupItem).addView(imageView, LinearLayout.LayoutParams(XDensityUtil.dp2px(8f), XDensityUtil.dp2px(8.5f)).apply {
                        gravity = Gravity.CENTER_VERTICAL      //居中
                    })
                }
            }
            // Rows have no click listener of their own. The single listener on this container
            // opens the combination screen.
            findViewById<LinearLayout>(R.id.llCombineLayout).addView(itemView)
        }

        //点击组合购
        findViewById<LinearLayout>(R.id.llCombineLayout).setOnClickListener(PromotionCombineClickListener(goodsId, promotionIds))
    }
}
