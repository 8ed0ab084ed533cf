package com.cytevan.mall.view.adapter

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * @description 组合内的某款商品
 */
data class CombineGoodsBean(
        var id: String,
        var cover: String,
        var name: String,
        var price: String,
        var spec: String,
        var status: Int,
        var count: String,
        var spanIndex: Int,
        var childIndex: Int,
        var combineId: String
) : TypeViewModel(2, id)
