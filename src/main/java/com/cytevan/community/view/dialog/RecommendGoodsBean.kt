/*
 * Holds one recommended product's id, name, cover image, spec id and optional price as a list row
 * of view type 0.
 */
package com.cytevan.community.view.dialog

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

import java.math.BigDecimal

data class RecommendGoodsBean(
    val goodsId: String = "",
    val name:String = "",
    val cover:String = "",
    val specId:String = "",
    val mallPrice:BigDecimal? = null
) : TypeViewModel(0)
