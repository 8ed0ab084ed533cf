/*
 * Holds a title row's promotionId, title, price and saveMoney, typed for the adapter as view type
 * 65537.
 */
package com.cytevan.mall.view.adapter.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class CombineTitleAdapterModel(
        val promotionId: String,
        val title: String,
        val price: Double,
        val saveMoney: Double) : TypeViewModel(65537, "DATA_ID_ALWAYS_CHANGE")
