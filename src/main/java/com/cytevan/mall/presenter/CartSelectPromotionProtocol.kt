/*
 * Pairs the promotion dialog's view, which receives pojos, with a presenter that converts them and
 * tracks the single selected promotion.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.mall.model.pojo.CartSelectPromotionPojo

class CartSelectPromotionProtocol {

    interface View {
        fun setSelectPromotions(selectPromotions:List<CartSelectPromotionPojo>)
    }
    interface Presenter{
        fun coverToViewModel(pojos:List<CartSelectPromotionPojo>):List<TypeViewModel>
        fun handleConflictItemSelect(selectIndex: Int)
        fun getSelectedType(): String
        fun getSelectedId(): Int
    }
}
