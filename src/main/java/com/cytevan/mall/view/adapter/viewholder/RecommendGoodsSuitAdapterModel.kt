/*
 * Holds a titled list of GoodsModel, passing 65537 and a fixed id string to TypeViewModel.
 */
package com.cytevan.mall.view.adapter.viewholder

import com.cytevan.core.business_center.models.mall.GoodsModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class RecommendGoodsSuitAdapterModel(val title: String, val goods: List<GoodsModel>) : TypeViewModel(65537, "DATA_ID_ALWAYS_CHANGE")
