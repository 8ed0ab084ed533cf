/*
 * Holds the display strings and selection flags for one gift row, and passes a fixed type value
 * and its id as a string to TypeViewModel.
 */
package com.cytevan.mall.view.adapter.viewholder.gift

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class GiftItemViewModel(
    val id: Int = 0,
    val goodsName: String = "",
    val appRoute: String = "",
    val goodsSpecName: String = "",
    val originalPrice: String = "",
    val promotionPrice: String = "",
    val quantity: String = "",
    var isSelected: Boolean = false,
    val goodsImage: String = "",
    val goodsStatus: Int = 0,
    val isCanSelect: Boolean = false,
    val labelString:String = "",
    val goodsId:String = "",
    val groupIndex:Int = 0,
    val displayMode:Boolean = false,
    val goodsSpecId:Int = 0,
) : TypeViewModel(100, id.toString())
