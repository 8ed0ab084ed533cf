package com.cytevan.mall.view.bean.cart

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * 购物车二级瀑布div
 */
data class CartSecondPromotionBarBean(val promotionId: Int = 0,
                                      var showCheckBox: Boolean = true,
                                      var isChecked: Boolean = false,
                                      val tag: String,
                                      val title: String,
                                      val tip: String,
                                      val tipRoute: String,
                                      var isEdit : Boolean = false,
                                      var isEditChecked : Boolean = false) :
        TypeViewModel(3, promotionId.toString())
