/*
 * Defines the contract between the spec and color selection screen and its presenter. The view
 * gets load results, the price text mode and single-row refreshes, and the presenter owns the rows
 * and the selection.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.models.mall.GoodsColorItemModel
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView

interface SelectSpecColorProtocol {

    interface View : BaseView {
        fun onLoadingDataSuccess()
        fun onLoadingDataFailure()
        fun onLoadingDataNotFound()
        fun initPriceText(hasOrdinarySpec: Boolean)

        /**
         * Redraws the one row whose check state just changed.
         */
        fun notifyDataChange(position: Int)
    }

    interface Presenter : BasePresenter {
        fun getPresenterData(): List<GoodsColorItemModel>
        fun clickItemPosition(position: Int)
        fun getCheckedId(): String?
        fun syncChecked(itemId: String?)
        fun showAllData()
        fun showCheckedData()
        fun loadGoodsItemsInCategory(goodsId: String, sort: String)
    }
}
