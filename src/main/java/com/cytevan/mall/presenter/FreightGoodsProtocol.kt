/*
 * Contract for the freight add-on goods screen: the view adds scroll, price-range and goods
 * callbacks to the shared add-on view, and the presenter exposes loading, filtering and sale-rule
 * calls.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.model.bean.GoodsBean
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.mall.view.adapter.viewholder.PriceRangeBean

interface FreightGoodsProtocol {

    interface View : AddOnGoodsCommonProtocol.View {

        fun scrollToTop()

        fun onLoadPriceRangeSuccess(contentList: List<PriceRangeBean>)

        fun onLoadGoodsSuccess(contentList: List<GoodsBean>)
    }

    interface Presenter : BasePresenter {

        fun filterGoods(value: String)

        fun loadGoods()

        fun loadSaleRuleResult(autoSelectedVoucher: Boolean)
    }
}
