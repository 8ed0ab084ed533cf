/*
 * Builds a goods info card from one GoodsBean. At construction it reads four price text sizes from
 * XML attributes, falling back to sp dimension resources. It then inflates layoutRid into itself,
 * adds a default background and bottom padding if none are set, and passes the sizes to the price
 * line. setGoods fills the cover, spec, labels, name, tip, price line and promotion line, hiding
 * each optional view when its string is empty. Child views are found lazily, so they resolve only
 * after the inflation in init.
 */
package com.cytevan.core.business_center.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.bean.GoodsBean
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widgets.RoundedView
import core.support.unsafeLazy

/**
 * 商品信息卡片View
 */

open class GoodsCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes:Int = 0 ,layoutRid:Int = R.layout.view_goods_card)
    : ConstraintLayout(context,attrs,defStyleRes) {

    /**
     * Each lookup runs on first access, which must come after the inflate call in init so the
     * child exists.
     */
    private val ivCover: ImageView by unsafeLazy { findViewById(R.id.ivCover) }
    private val ivLeftTopLabel: ImageView by unsafeLazy { findViewById(R.id.ivLeftTopLabel) }
    private val ivBottomLabel by unsafeLazy { findViewById<ImageView>(R.id.ivBottomLabel) }
    private val tvName: TextView by unsafeLazy { findViewById(R.id.tvName) }
    private val tvPromotionTips: TextView by unsafeLazy { findViewById(R.id.tvPromotionTips) }
    private val vPrice: GoodsPriceLineView by unsafeLazy { findViewById(R.id.vPrice) }
    private val vPromotion: GoodsPromotionsLineView by unsafeLazy { findViewById(R.id.vPromotion) }
    /**
     * Nullable because a layout passed as layoutRid may have no tvSpec; setGoods then skips the
     * spec line.
     */
    private val tvSpec: TextView? by unsafeLazy { findViewById(R.id.tvSpec)}

    /**
     * @param promotionFlagTextSize 活动标 文字大小
     * @param promotionPriceTextSize 活动价 文字大小尺寸
     * @param vipPriceTextSize 微店售价、商城价 文字大小尺寸
     * @param mallPriceTextSize 转卖 文字大小尺寸
     */
    init {
        val array = context.obtainStyledAttributes(attrs,R.styleable.GoodsCardView,defStyleRes,0)
        val promotionFlagTextSize = array.getDimensionPixelSize(R.styleable.GoodsCardView_promotionFlagTextSize,XResourcesUtil.getDimensionPixelSize(context,R.dimen.sp10))
        val promotionPriceTextSize = array.getDimensionPixelOffset(R.styleable.GoodsCardView_promotionPriceTextSize,XResourcesUtil.getDimensionPixelSize(context,R.dimen.sp16))
        val vipPriceTextSize = array.getDimensionPixelOffset(R.styleable.GoodsCardView_vipPriceTextSize,XResourcesUtil.getDimensionPixelSize(context,R.dimen.sp12))
        val mallPriceTextSize = array.getDimensionPixelOffset(R.styleable.GoodsCardView_mallPriceTextSize,XResourcesUtil.getDimensionPixelSize(context,R.dimen.sp12))
        array.recycle()
        // Ensures the card holds only the views inflated from layoutRid.
        removeAllViews()
        LayoutInflater.from(context).inflate(layoutRid,this,true)
        // Defaults apply only when XML or a style set nothing. For example, a bottom padding of 0
        // becomes dp10 while left, top and right stay as given.
        if (background == null) setBackgroundResource(R.drawable.corners_r3_solid_colorffffff)
        if(this.paddingBottom == 0)setPadding(paddingLeft,paddingTop,paddingRight, XResourcesUtil.getDimensionPixelSize(context, R.dimen.dp10))
        // Sizes are set here, after inflation, because vPrice exists only once the layout is
        // inflated.
        vPrice.promotionFlagTextSize = promotionFlagTextSize
        vPrice.promotionPriceTextSize = promotionPriceTextSize
        vPrice.vipPriceTextSize = vipPriceTextSize
        vPrice.mallPriceTextSize = mallPriceTextSize
    }

    /**
     * A RoundedView gets the URL through its own setImageURL; any other ImageView goes through the
     * load extension.
     */
    private fun setImageURL(ivView: ImageView, url: String){
        if(ivView is RoundedView){
            ivView.setImageURL(url)
        }else{
            ivView.load(url)
        }
    }

    fun setGoods(goods: GoodsBean){
        setImageURL(ivCover,goods.cover)
        // Each call sets visibility both ways, so a reused card that hid a view for one bean shows
        // it again for the next.
        tvSpec?.let {
            if(goods.groupAndSpecName.isNotEmpty()){
                it.visibility = View.VISIBLE
                it.text = goods.groupAndSpecName
            }else{
                it.visibility = View.GONE
            }
        }

        if(goods.leftTopLabelUrl.isEmpty()){
            ivLeftTopLabel.visibility = View.GONE
        }else{
            ivLeftTopLabel.visibility = View.VISIBLE
            setImageURL(ivLeftTopLabel,goods.leftTopLabelUrl)
        }

        if(goods.bottomLabelUrl.isEmpty()){
            ivBottomLabel.visibility = View.GONE
        }else{
            ivBottomLabel.visibility = View.VISIBLE
            // This label is loaded with load directly, even if the view is a RoundedView.
            ivBottomLabel.load(goods.bottomLabelUrl)
        }

        tvName.text = goods.name

        if(goods.promotionTip.isEmpty()){
            tvPromotionTips.visibility = View.GONE
        }else{
            tvPromotionTips.visibility = View.VISIBLE
            tvPromotionTips.text = goods.promotionTip
        }
        // Price and promotion lines are filled last, from the same bean.
        vPrice.setGoods(goods)
        vPromotion.setPromotions(goods.promotions)
    }
}
