package com.cytevan.mall.presenter

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * Defines the collected-goods contract: the presenter owns the list and the paging, and the view
 * redraws, shows the empty state and learns when a load finishes.
 */
interface CollectedGoodsProtocol {
    interface View: BaseView {
        fun onGettingGoodsComplete(isLoadMore: Boolean)
        fun showEmptyView()
        fun updateListView()
    }
    interface Presenter: BasePresenter {
        fun getGoodsList(): List<TypeViewModel>
        fun cancelCollected(goodsId: String, position: Int)
        fun getData(isLoadMore: Boolean)
    }
}
