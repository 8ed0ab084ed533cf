/*
 * Defines the contract between the coupon goods presenter and its view. The presenter takes
 * filter, sort and paging requests and exposes its goods list. The view extends the add-on goods
 * view and receives goods, filter groups, the promotion tip, load completion and scroll-to-top
 * calls.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.model.bean.GoodsBean
import com.cytevan.core.business_center.models.mall.AttrsModel
import com.cytevan.core.business_center.mvp.BasePresenter

interface CouponGoodsProtocol {
    interface Presenter : BasePresenter {
        /**
         * In CouponGoodsPresenter this returns the live goods list, not a copy.
         */
        fun getData(): MutableList<GoodsBean>
        fun changeAttrsGroup(data: MutableList<AttrsModel>)
        fun changeAttrs(key: String, value: String)
        fun changeSort(sortType: String, desc: Boolean)
        fun loadGoods(isLoadMore: Boolean)
        fun loadSaleRuleResult(autoSelectedVoucher: Boolean)
    }

    interface View : AddOnGoodsCommonProtocol.View {
        fun updateFilterViewStatus(selected: Boolean)
        fun onLoadGoodsSuccess(contentList: List<GoodsBean>)
        fun onLoadFilterSuccess(contentList: List<AttrsModel>)
        fun onLoadGoodsComplete(isLoadMore: Boolean)
        fun scrollToTop()
        fun updatePromotionTip(tip: String)
    }
}
