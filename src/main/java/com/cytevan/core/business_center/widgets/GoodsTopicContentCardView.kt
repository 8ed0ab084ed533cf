/*
 * Inflates a goods card layout into itself and shows either the goods details or an invalid-goods
 * tip. updateData switches visibility between the cover, name, price and promotion views and the
 * tip view. It binds goods fields only in the valid case. Child views are found lazily on first
 * use, after init has inflated the layout.
 */
package com.cytevan.core.business_center.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.bean.GoodsBean
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widgets.RoundedView
import core.support.unsafeLazy

/**
 * layoutRid can replace the default layout. Any replacement must contain the ids ivCover, tvName,
 * vPrice, vPromotion and tvInvalidGoodsTips with matching view types, because the lazy lookups
 * resolve and type them on first access.
 */
class GoodsTopicContentCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0, layoutRid: Int = R.layout.view_goods_topic_content_card)
    : ConstraintLayout(context, attrs, defStyleRes) {

    private val ivCover: RoundedView by unsafeLazy { findViewById<RoundedView>(R.id.ivCover) }
    private val tvName: TextView by unsafeLazy { findViewById<TextView>(R.id.tvName) }
    private val vPrice: GoodsPriceLineView by unsafeLazy { findViewById<GoodsPriceLineView>(R.id.vPrice) }
    private val vPromotion: GoodsPromotionsLineView by unsafeLazy { findViewById<GoodsPromotionsLineView>(R.id.vPromotion) }
    private val tvInvalidGoodsTip: TextView by unsafeLazy { findViewById<TextView>(R.id.tvInvalidGoodsTips) }

    init {
        LayoutInflater.from(context).inflate(layoutRid, this, true)
        // The default rounded grey background applies only when XML attributes or a style left the
        // view without a background.
        if (background == null) setBackgroundResource(R.drawable.corners_r5_solid_colorf5f5f5)
    }

    fun updateData(isValid: Boolean, goods: GoodsBean) {
        XViewUtil.setVisibility(if (isValid) View.VISIBLE else View.GONE, ivCover, tvName, vPrice, vPromotion)
        XViewUtil.setVisibility(if (isValid) View.GONE else View.VISIBLE, tvInvalidGoodsTip)

        // In the invalid case nothing is rebound, so the hidden detail views keep the data from an
        // earlier valid call.
        if (isValid) {
            ivCover.setImageURL(goods.cover)
            tvName.text = goods.name
            vPrice.setGoods(goods)
            vPromotion.setPromotions(goods.promotions)
        }

        invalidate()
    }
}
