/*
 * Holds one goods entry of a combined promotion for a list row: prices, count, spec selection
 * modes and optional chosen specs, passing 65538 and a fixed id string to TypeViewModel.
 */
package com.cytevan.mall.view.adapter.viewholder

import com.cytevan.core.business_center.models.mall.GoodsColorItemModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.mall.content.enum_.CombineSpecSelectMode
import com.cytevan.mall.util.GoodsSpecHelper

/**
 * Only specs is mutable and starts null, and equality and copy include it.
 */
data class CombineItemAdapterModel(
    val promotionId: String,
    val goodsId: String,
    val title: String,
    val cover: String,
    val salePrice:String,
    val mallPrice: String?,
    val count: Int,
    val appRoute: String,
    val specSelectMode: Int,
    val combineSpecSelectMode: CombineSpecSelectMode,
    val goodsSpecBean: GoodsSpecHelper.GoodsSpecBean?,
    var specs: List<Spec>? = null

) : TypeViewModel(65538, "DATA_ID_ALWAYS_CHANGE") {
    /**
     * goodsColorItemModel defaults to null when omitted.
     */
    data class Spec(val goodsItemId:String, val cover:String, val count:Int, val name:String, val goodsColorItemModel: GoodsColorItemModel? = null)
}
