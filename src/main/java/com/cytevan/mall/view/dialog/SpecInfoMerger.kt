/*
 * Combines two spec-info results: a null second one leaves the first untouched, otherwise the
 * second one's groups and items replace the first one's.
 */
package com.cytevan.mall.view.dialog

import com.cytevan.core.business_center.models.mall.GoodsSpecInfoModel
import rx.functions.Func2

internal object SpecInfoMerger: Func2<GoodsSpecInfoModel, GoodsSpecInfoModel?, GoodsSpecInfoModel> {
    override fun call(goodsSpecModel: GoodsSpecInfoModel, t2: GoodsSpecInfoModel?): GoodsSpecInfoModel {
        t2?.let {
            for (goodsItemModel in it.goods_items) {
                // For example, if the first holds ids A and B and the second holds B and C, B gets
                // sale_mode 1 and C gets 0.
                goodsItemModel.sale_mode = if (goodsSpecModel.goods_items.firstOrNull{it.item_id == goodsItemModel.item_id } != null) 1 else 0
            }

            goodsSpecModel.spec_groups = it.spec_groups
            goodsSpecModel.goods_items = it.goods_items
        }

        return goodsSpecModel
    }
}
