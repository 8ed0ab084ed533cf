package com.cytevan.mall.view.adapter

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * @description 加购买档位组合的实例Bean
 */
data class CombineAddCartBean(
        var id: String,
        val combineItemCount: Int,
        var showTip: Boolean,
        var enableCart: Boolean
) : TypeViewModel(3, id)
