/*
 * Contract between MinePresenter and its page: loadData reloads everything and updateUserMessage
 * refreshes user info and counts only. The view gets a callback pair per request: success with
 * finish, not-found or fail, and show or hide for the header ad.
 */
package com.cytevan.mall.presenter

import com.cytevan.core.business_center.models.AdSenseGroupModel
import com.cytevan.core.business_center.models.AdSenseModel
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.mall.model.MallPopularGoodsEntryModel
import com.cytevan.mall.model.pojo.MallUserInfoPojo

class MineProtocol {
    interface Presenter : BasePresenter {
        fun updateUserMessage()
        fun loadData()
    }

    interface View : BaseView {
        fun clearMessageHint()
        fun refreshMessageHint()
        fun onLoadCustomerUserDataSuccess(userInfoPojo: MallUserInfoPojo)
        fun onLoadCustomerUserDataFinish()

        fun onLoadUserNavigatorSuccess(adSenseModels: List<AdSenseModel>)
        fun onLoadUserNavigatorDataNotFound()

        fun onLoadPopularGoodsEntrySuccess(entryModel: MallPopularGoodsEntryModel)
        fun onLoadPopularGoodsEntryFail()

        fun showHeadAdSense(data: AdSenseGroupModel)
        fun hideHeadAdSense()
    }
}
