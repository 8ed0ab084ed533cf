/*
 * Builds a GoodsItemBean from a GoodsModel, replacing missing text with empty strings and missing
 * stock with 0; the promotion, presale and price sections are read only when present, so absent
 * ones leave the bean's defaults.
 */
@file:JvmName("GoodsItemBeanKt")

package com.cytevan.core.business_center.model.view_model.mall

import android.annotation.SuppressLint

import com.cytevan.core.business_center.models.mall.GoodsModel

import java.math.BigDecimal

@SuppressLint("CheckResult")
fun GoodsModel.toGoodsItemBean() : GoodsItemBean {
    val viewModel = GoodsItemBean(id = this.goods_id ?: "")
    viewModel.appRoute = this.app_route

    viewModel.cover = this.preview?.cover ?: ""
    viewModel.name = this.preview?.name ?: ""
    viewModel.stock = this.preview?.stock ?: 0
    viewModel.bottomLabelUrl = this.bottom_mark_image?.m?.url ?: ""
    viewModel.promotionTip = this.promotion_tips ?: ""
    viewModel.traceId = this.trace_id ?: ""
    this.promotion_info?.let {
        it.promotionList?.let {
            val list = arrayListOf<String>()
            it.forEach {
                // Null entries and empty labels are skipped; an empty promotion list still yields
                // a non-null empty list.
                it?.stepwiseLabel?.takeIf { it.isNotEmpty() }?.let {
                    list.add(it)
                }
            }
            viewModel.promotions = list
        }
    }
    val presale_info = this.presale_info
    if (presale_info != null) {
        // A deposit below 0.001, such as 0.0, leaves the goods marked as not presale.
        if (presale_info.deposit_price >=0.001) {
            viewModel.isPreSaleGoods = true
            viewModel.preSalePrice = BigDecimal(presale_info.deposit_price.toString())
        }
    }
    this.price_info?.let {
        viewModel.isFlashSaleGoods = it.priceType == 2
        // Converting via the double's string keeps 19.9 as 19.9 instead of its binary expansion.
        viewModel.salePrice = it.salePrice?.let { BigDecimal(it.toDouble().toString()) }
        viewModel.vipPrice = it.vipPrice?.let { BigDecimal(it.toDouble().toString()) }
        viewModel.price = it.mallPrice?.let { BigDecimal(it.toDouble().toString()) }
        viewModel.salePriceLabel = it.priceTags?.takeIf { it.isNotEmpty() }?.get(0)?.text
    }

    viewModel.leftTopLabelUrl = this.left_top_label ?: ""

    return viewModel
}
