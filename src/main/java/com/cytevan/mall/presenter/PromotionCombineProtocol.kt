/*
 * Defines the contract between the combination-promotion screen and its presenter: the view
 * receives load and add-to-cart outcomes, while the presenter exposes loading, the shared row
 * list, cart submission and a page-parameter string.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

class PromotionCombineProtocol {

    interface View : BaseView {

        fun onUpdateDataSuccess()

        fun onAddGoodsItemToCartSuccess(unReadCartCount: Int)

        fun onAddGoodsItemToCartFail(error: String)

    }

    interface Presenter : BasePresenter {

        fun loadData()

        fun getTypeViewList(): MutableList<TypeViewModel>

        fun addGoodsItemToCart(promotionId: String)

        fun getPageParam(): String

    }

}
