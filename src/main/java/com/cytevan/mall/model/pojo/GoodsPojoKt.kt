/*
 * Maps a GoodsPojo into a GoodsBean, copying preview, route, label and trace fields with empty or
 * zero fallbacks. It then adds promotion labels, pre-sale and flash-sale flags, and prices. The
 * list overload maps each element in order.
 */
@file:JvmName("GoodsPojoKt")

package com.cytevan.mall.model.pojo

import android.annotation.SuppressLint

import com.cytevan.core.business_center.model.bean.GoodsBean

import java.math.BigDecimal

@SuppressLint("CheckResult")
fun GoodsPojo.toGoodsItemBean() = GoodsBean(goods_id ?: "").also { bean ->
    bean.cover = preview?.cover ?: ""
    bean.name = preview?.name ?: ""
    bean.stock = preview?.stock ?: 0
    bean.appRoute = app_route ?: ""
    bean.bottomLabelUrl = bottom_mark_image?.m?.url ?: ""
    bean.promotionTip = promotion_tips ?: ""
    bean.traceId = trace_id ?: ""
    // When this list is null, bean.promotions is left untouched. For example, labels ["A", null
    // entry, ""] give ["A"].
    this.promotion_info?.promotionList?.let {

        val list = it.asSequence()
                .filterNotNull()
                .filter { !it.stepwiseLabel.isNullOrEmpty() }
                .toList()
        val list1 = list.map { it.stepwiseLabel?:"" }
        bean.promotions = list1
    }

    // A deposit below 0.001, such as 0, leaves the pre-sale fields unchanged.
    if (this.presale_info != null && this.presale_info.deposit_price - 0 >= 0.001) {
        bean.isPreSaleGoods = true
        bean.preSalePrice = BigDecimal(this.presale_info.deposit_price.toString())
    }

    this.price_info?.let { flashSaleInfo ->
        bean.isFlashSaleGoods = flashSaleInfo.priceType == 2
        // A null price stays null. Other prices pass through a double string, so 19.9 becomes
        // BigDecimal("19.9").
        bean.salePrice = flashSaleInfo.salePrice?.let { BigDecimal(it.toDouble().toString()) }
        bean.vipPrice = flashSaleInfo.vipPrice?.let { BigDecimal(it.toDouble().toString()) }
        bean.price = flashSaleInfo.mallPrice?.let { BigDecimal(it.toDouble().toString()) }
        // Takes the first tag's text, or null when the tag list is empty or its first entry is
        // null.
        bean.salePriceLabel = flashSaleInfo.priceTags?.let {
            if (it.isEmpty()) null else it[0]?.text
        }
    }

    bean.leftTopLabelUrl = left_top_label ?: ""
}

fun List<GoodsPojo>.toGoodsItemBean() = map(GoodsPojo::toGoodsItemBean).toMutableList()
