/*
 * Shows one row of goods prices: a labelled promotion price, a VIP price and a struck-through
 * original price, in a single-line AutoFlowLayout. Construction reads four px text sizes from XML
 * attributes, inflates the row's text views into this layout and applies the sizes. setGoods is
 * then the entry point each time data changes. It hides every child and the row itself, then picks
 * one of three bind paths from the goods' presale and flash-sale flags. Each display helper it
 * reaches makes its own views and the whole row visible again, so goods with no prices leave the
 * row hidden.
 */
package com.cytevan.core.business_center.widgets

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.bean.GoodsBean
import com.cytevan.core.support.utils.XCompat
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widgets.AutoFlowLayout

import core.support.unsafeLazy

import java.math.BigDecimal

/**
 * 专门用于展示商品价格行的view（限时价/预售价/促销价、VIP 价、原价）
 */
class GoodsPriceLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) : AutoFlowLayout(context, attrs, defStyleRes) {
    /**
     * These are resolved on first access, so they must not be touched until init has inflated the
     * layout. The guard in applyTextSizes keeps the size setters from reaching them earlier.
     */
    private val tvPromotionFlag: TextView by unsafeLazy { findViewById<TextView>(R.id.tvPromotionFlag) }
    private val tvPromotionPriceUnit: TextView by unsafeLazy { findViewById<TextView>(R.id.tvPromotionPriceUnit) }
    private val tvPromotionPrice: TextView by unsafeLazy { findViewById<TextView>(R.id.tvPromotionPrice) }
    private val tvVipPrice: TextView by unsafeLazy { findViewById<TextView>(R.id.tvVipPrice) }
    private val tvPrice: TextView by unsafeLazy { findViewById<TextView>(R.id.tvPrice) }
    /**
     * Sizes in px. Once the layout is inflated, setting one resizes its text views.
     */
    var promotionFlagTextSize = 0 // 必须使用px
        set(value) { field = value; applyTextSizes() }
    var promotionPriceTextSize = 0 // 必须使用px
        set(value) { field = value; applyTextSizes() }
    var vipPriceTextSize = 0 // 必须使用px
        set(value) { field = value; applyTextSizes() }
    var mallPriceTextSize = 0 // 必须使用px
        set(value) { field = value; applyTextSizes() }

    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.GoodsPriceLineView, defStyleRes, 0)
        // The defaults are 10sp for the flag and price unit, 16sp for the promotion price, and
        // 12sp for the VIP and original prices, converted to px. Each assignment goes through its
        // setter, which returns early here because nothing is inflated yet.
        promotionFlagTextSize = typeArray.getDimensionPixelSize(
                R.styleable.GoodsPriceLineView_promotionFlagTextSize,
                XResourcesUtil.getDimensionPixelSize(context, R.dimen.sp10)
        )
        promotionPriceTextSize = typeArray.getDimensionPixelOffset(
                R.styleable.GoodsPriceLineView_promotionPriceTextSize,
                XResourcesUtil.getDimensionPixelSize(context, R.dimen.sp16)
        )
        vipPriceTextSize = typeArray.getDimensionPixelOffset(
                R.styleable.GoodsPriceLineView_vipPriceTextSize,
                XResourcesUtil.getDimensionPixelSize(context, R.dimen.sp12)
        )
        mallPriceTextSize = typeArray.getDimensionPixelOffset(
                R.styleable.GoodsPriceLineView_mallPriceTextSize,
                XResourcesUtil.getDimensionPixelSize(context, R.dimen.sp12)
        )
        typeArray.recycle()

        // Clears any children so that, after the inflate with attachToRoot, the layout's own views
        // are this view's only children.
        removeAllViews()
        setItemSpacing(XResourcesUtil.getDimensionPixelSize(context, R.dimen.dp2))
        setSingleLine(true)
        setOverflow(false)
        LayoutInflater.from(context).inflate(R.layout.layout_goods_price_line_view, this, true)
        val paint = tvPrice.paint
        // Assigning flags replaces all existing paint flags with anti-aliasing plus
        // strike-through, so the original price is drawn crossed out.
        paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
        // Runs after the inflate so the sizes read from attributes reach the text views; the
        // setter calls above were skipped.
        applyTextSizes()
        if (isInEditMode) {
            XViewUtil.setVisibility(View.VISIBLE, tvPromotionFlag, tvPromotionPrice, tvVipPrice, tvPrice)
            tvPromotionFlag.text = "限时价"
            tvPromotionPrice.text = "￥" + XDecimalUtil.priceString(100.00)
            tvVipPrice.text = "￥" + XDecimalUtil.priceString(999.99)
            tvPrice.text = "￥" + XDecimalUtil.priceString(0.1)
        }
    }

    private fun applyTextSizes() {
        // Before the inflate in init there are no text views yet.
        if (childCount == 0) return
        tvPromotionFlag.setTextSize(TypedValue.COMPLEX_UNIT_PX, promotionFlagTextSize.toFloat())
        // The price unit shares the flag's size, not the promotion price's.
        tvPromotionPriceUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, promotionFlagTextSize.toFloat())
        tvPromotionPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, promotionPriceTextSize.toFloat())
        tvVipPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, vipPriceTextSize.toFloat())
        tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, mallPriceTextSize.toFloat())
    }

    private fun bindFlashSaleGoodsPrice(goods: GoodsBean) {
        goods.salePrice?.also { displayFlashSalePrice(it) }
        goods.vipPrice?.also { displayVipPrice(it) }
        // The original price is shown only when it is above the sale price, or above zero when
        // there is no sale price. For example, a sale price of 59.90 with a price of 59.90 hides
        // it, while a price of 99.00 shows it.
        goods.price?.takeIf { it > goods.salePrice ?: BigDecimal.ZERO }?.also {
            displayMallPrice(it)
        }
    }

    private fun bindGoodsPrice(goods: GoodsBean) {
        // With no sale price, the threshold sits just below zero, so any original price of zero or
        // more is shown. A price of 0 appears here, although the flash-sale path would hide it.
        var compareSalePrice = BigDecimal(-0.000001)
        goods.salePrice?.also {
            compareSalePrice = it
            displaySalePrice(it, goods.salePriceLabel)
        }
        goods.vipPrice?.also { displayVipPrice(it) }
        goods.price?.takeIf { it > compareSalePrice }?.also { displayMallPrice(it) }
    }

    private fun bindPresaleGoodsPrice(goods: GoodsBean) {
        goods.preSalePrice?.also { displayPreSalePrice(it) }
        // Presale goods show the original price whenever it is present, with no comparison against
        // the deposit price.
        goods.price?.also { displayMallPrice(it) }
    }

    private fun displayFlashSalePrice(price: BigDecimal) {
        displaySpecialSalePrice(price, "秒杀价")
    }

    private fun displayMallPrice(price: BigDecimal) {
        tvPrice.text = "￥" + XDecimalUtil.priceString(price)
        tvPrice.visibility = View.VISIBLE
        this.visibility = View.VISIBLE
    }

    private fun displayPreSalePrice(price: BigDecimal) {
        displaySpecialSalePrice(price, "定金价")
    }

    /** 默认商品售价 */
    private fun displaySalePrice(price: BigDecimal, priceLabel: String?) {
        // The flag shows only for a non-empty label. Its size is set in sp here, overriding the px
        // size from applyTextSizes until a size property is next assigned.
        priceLabel?.takeIf { it.isNotEmpty() }?.also {
            tvPromotionFlag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            tvPromotionFlag.setTextColor(XResourcesUtil.getColor(R.color.white))
            tvPromotionFlag.setBackgroundResource(R.drawable.corners_r15_solid_colorff5577)
            tvPromotionFlag.setPadding(
                    XResourcesUtil.getDimensionPixelSize(context, R.dimen.dp4),
                    XResourcesUtil.getDimensionPixelSize(context, R.dimen.dp1),
                    XResourcesUtil.getDimensionPixelSize(context, R.dimen.dp4),
                    XResourcesUtil.getDimensionPixelSize(context, R.dimen.dp1)
            )
            tvPromotionFlag.text = it
            tvPromotionFlag.visibility = View.VISIBLE
            this.visibility = View.VISIBLE
        }
        // Unlike the VIP and original prices, the promotion price text carries no currency prefix;
        // tvPromotionPriceUnit is made visible beside it instead.
        tvPromotionPriceUnit.visibility = View.VISIBLE
        tvPromotionPrice.text = XDecimalUtil.priceString(price)
        tvPromotionPrice.visibility = View.VISIBLE
        this.visibility = View.VISIBLE
    }

    /** 特营销价格 */
    private fun displaySpecialSalePrice(price: BigDecimal, priceLabel: String) {
        // Restyles the flag on every call, undoing the filled background and padding that
        // displaySalePrice may have left from an earlier setGoods on this view.
        tvPromotionFlag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        tvPromotionFlag.setTextColor(XCompat.getColor(context, R.color.pink_ff5577))
        tvPromotionFlag.background = null
        tvPromotionFlag.text = priceLabel
        tvPromotionFlag.visibility = View.VISIBLE
        tvPromotionFlag.setPadding(0, 0, 0, 0)
        tvPromotionPrice.text = XDecimalUtil.priceString(price)
        tvPromotionPriceUnit.visibility = View.VISIBLE
        tvPromotionPrice.visibility = View.VISIBLE
        this.visibility = View.VISIBLE
    }

    private fun displayVipPrice(price: BigDecimal) {
        tvVipPrice.text = "￥" + XDecimalUtil.priceString(price)
        tvVipPrice.visibility = View.VISIBLE
        this.visibility = View.VISIBLE
    }

    fun setGoods(goods: GoodsBean) {
        // Hiding everything first means no visibility from the previous goods survives a rebind;
        // only the display helpers turn views back on.
        XViewUtil.setVisibility(View.GONE, tvPromotionFlag, tvPromotionPriceUnit, tvPromotionPrice, tvVipPrice, tvPrice)
        this.visibility = View.GONE
        when {
            // Presale is checked first, so goods flagged as both presale and flash sale take the
            // presale path.
            goods.isPreSaleGoods -> bindPresaleGoodsPrice(goods)
            goods.isFlashSaleGoods -> bindFlashSaleGoodsPrice(goods)
            else -> bindGoodsPrice(goods)
        }
    }


}
