/*
 * Defines the contract between the purchase discovery view and its presenter. The presenter loads
 * data, and the view gets the full list and then a completion callback.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update

class DiscoverPurchaseProtocol {
    interface View : BaseView {
        /** 数据加载成功 */
        fun onLoadDataSuccess(data: List<TypeViewModel>)

        /** 无论成功或失败，数据加载完成 */
        fun onLoadDataFinally()
    }

    interface Presenter : BasePresenter {
        /** 加载数据 */
        fun loadData(update: Update)

        /**
         * Returns the accumulated items, the same list passed to onLoadDataSuccess.
         */
        fun getDataList(): List<TypeViewModel>
    }
}
