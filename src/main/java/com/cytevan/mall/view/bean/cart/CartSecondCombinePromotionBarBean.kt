package com.cytevan.mall.view.bean.cart

/**
 * 购物车搭配购div
 */
data class CartSecondCombinePromotionBarBean(val promotionId: Int = 0,
                                        // 活动所属的购物车商品分组的UnitId
                                        val cartUnitId: Int = 0,
                                      var showCheckBox: Boolean = true,
                                      var isChecked: Boolean = false,
                                      val tag: String,
                                      val title: String,
                                      val tip: String,
                                      val tipRoute: String,
                                      var isEdit : Boolean = false,
                                      var isEditChecked : Boolean = false,
                                      override var bgCornerOption:Int = 0): CartCornerCommonBean(7,cartUnitId,bgCornerOption)
