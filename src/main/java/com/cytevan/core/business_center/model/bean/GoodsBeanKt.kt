/*
 * Converts a mall goods model into a GoodsBean, then into a display-ready G3UiBean. toBean
 * replaces missing text with "" and missing stock with 0, and sets the promotion, presale and
 * price fields only when their source blocks exist. toBean ends by packing displayPrice,
 * crossPrice and displayableVipPrice into a G3PriceBean. toUiBean reads only salePriceLabel and
 * that G3PriceBean, so it shows prices only for a bean whose price block was filled.
 */
@file:JvmName("GoodsBeanKt")

package com.cytevan.core.business_center.model.bean

import android.annotation.SuppressLint

import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.support.utils.XDecimalUtil

import java.math.BigDecimal

@SuppressLint("CheckResult")
fun GoodsModel.toBean(): GoodsBean {
    val bean = GoodsBean(this.goods_id ?: "")
    bean.appRoute = this.app_route
    // Only the first goods item is used: medium image, else small image, for the cover. With no
    // items, the preview cover is used instead.
    if(this.goods_items.isNotEmpty()){
        val goods = this.goods_items.getOrNull(0)
        val coverUrl = goods?.image?.m?:goods?.image?.s
        bean.cover = coverUrl?.url?:""
        bean.groupAndSpecName = goods?.group_and_spec_name ?: ""
    }
    else{
        val preview = this.preview
        bean.cover = preview?.cover?:""
    }
    val shortName = this.shortName
    val preview = this.preview
    // A non-empty short name wins over the preview name.
    bean.name = when {
        shortName.isNotEmpty() -> shortName
        else -> preview?.name ?: ""
    }
    bean.stock = preview?.stock ?: 0L
    bean.bottomLabelUrl = this.bottom_mark_image?.m?.url ?: ""
    bean.promotionTip = this.promotion_tips ?: ""
    bean.traceId = this.trace_id ?: ""

    this.promotion_info?.apply {
        this.promotionList?.let { list ->
            val result = arrayListOf<String>()
            list.forEach { pojo ->
                val label = pojo?.stepwiseLabel
                if(!label.isNullOrEmpty()){
                    result += label
                }
            }
            bean.promotions = result
        }
    }

    this.presale_info?.apply {
        // A deposit below 0.001 (for example 0.0) leaves the presale flag and price unset.
        if(this.deposit_price.minus(0) >= 0.001){
            bean.isPreSaleGoods = true
            bean.preSalePrice = BigDecimal(this.deposit_price.toString())
        }
    }

    this.price_info?.apply {
        // A priceType of 2 marks a flash sale.
        bean.isFlashSaleGoods = this.priceType == 2
        bean.salePrice = this.salePrice?.let { BigDecimal(it.toDouble().toString()) }
        bean.vipPrice = this.vipPrice?.let { BigDecimal(it.toDouble().toString()) }
        bean.price = this.mallPrice?.let { BigDecimal(it.toDouble().toString()) }
        // Only the first tag's text is kept; a null or empty tag list gives null.
        val saleLabel = this.priceTags?.takeIf { it.isNotEmpty() }?.get(0)?.text
        bean.salePriceLabel = saleLabel
        bean.g3PriceBean = G3PriceBean(this.displayPrice, this.crossPrice, displayableVipPrice)
    }
    bean.leftTopLabelUrl = this.left_top_label ?: ""
    return bean
}

fun GoodsBean.toUiBean(): G3UiBean {
    val bean = G3UiBean()

    if(!this.salePriceLabel.isNullOrEmpty()){
        bean.labels.add(0, this.salePriceLabel?:"")
    }

    this.g3PriceBean?.apply {
        // The VIP price takes the sub-price slot; otherwise the cross price does. If both are
        // null, subPrice keeps G3UiBean's default.
        if(this.displayableVipPrice != null){
            bean.isShowVip = true
            bean.subPrice = String.format("￥%s", XDecimalUtil.priceString(this.displayableVipPrice))
        }
        else{
            bean.isShowVip = false
            if (this.crossPrice != null) {
                bean.subPrice = String.format("￥%s", XDecimalUtil.priceString(this.crossPrice))
            }
        }
        bean.normalPrice = String.format("￥%s", XDecimalUtil.priceString(this.displayPrice))
    }
    return bean

}
