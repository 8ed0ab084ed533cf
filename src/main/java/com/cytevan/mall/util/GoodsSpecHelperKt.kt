/*
 * Kotlin extensions that map a GoodsModel to a spec bean using the helper's defaults, and that
 * either create a SelectSpecDialog or refresh an existing one with new spec data.
 */
@file:JvmName("GoodsSpecHelperKt")

package com.cytevan.mall.util

import android.app.Activity
import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.mall.view.dialog.SelectSpecDialog

/**
 * 将GoodsModel Map成 GoodsSpecBean
 */
fun GoodsModel.mapToGoodsSpecBean(salePromotionID: Int = 0):GoodsSpecHelper.GoodsSpecBean{
    return GoodsSpecHelper.goodsModelMapToGoodsSpecBean(this,salePromotionID = salePromotionID)
}

fun SelectSpecDialog?.newInstance(activity: Activity, goodsSpecBean: GoodsSpecHelper.GoodsSpecBean): SelectSpecDialog {
    // A null receiver yields a new dialog; otherwise the same instance is updated with false as
    // the second argument and returned.
    return if(this==null){
        SelectSpecDialog(activity).apply {
            updateData(goodsSpecBean)
        }
    }else{
        updateData(goodsSpecBean,false)
        this
    }
}
