/*
 * Describes one collected goods entry, tagged with SINGLE_TYPE and its goodsId; a null vipPrice
 * hides the VIP price when bound.
 */
package com.cytevan.mall.view.adapter

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class CollectedGoodsBean(
  val goodsId: String,
  val appRoute: String,
  val imgUrl: String,
  val name: String,
  val salePrice: Double,
  val vipPrice: Number?,
  val invalid: Boolean

) : TypeViewModel(CollectedGoodsAdapter.SINGLE_TYPE, goodsId)
