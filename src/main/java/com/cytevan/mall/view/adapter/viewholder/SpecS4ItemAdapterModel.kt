/*
 * Row data that holds a list of color spec items together with a group position, which defaults to
 * 0.
 */
package com.cytevan.mall.view.adapter.viewholder

import com.cytevan.core.business_center.models.mall.GoodsColorItemModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class SpecS4ItemAdapterModel(val groupPosition:Int = 0,val specItems:List<GoodsColorItemModel>):TypeViewModel(
    65540, "DATA_ID_ALWAYS_CHANGE"
)
