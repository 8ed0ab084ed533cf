/*
 * Defines the contract for a recommend-goods tab. The presenter takes a goods id, loads data and
 * exposes the adapter rows, and the view is asked to refresh its list.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

interface GoodsRecommendTabProtocol {
    interface View : BaseView{
        fun onGettingCombineData(data: List<TypeViewModel>)

        fun updateListView()
    }

    interface Presenter : BasePresenter {
        fun setData(goodsId: String)

        fun getAdapterList(): List<TypeViewModel>
        fun getGoodsId(): String
        fun getData()
    }
}
