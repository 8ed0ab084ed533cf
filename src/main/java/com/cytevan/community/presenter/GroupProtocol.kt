package com.cytevan.community.presenter

import com.cytevan.core.business_center.model.view_model.community.GroupBean
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView

/**
 * Contract for the group screen: loadBanner and loadGroup take a group id, and the view hears
 * onLoadBannerSuccess, onLoadGroupSuccess or onLoadGroupFail; groupBean exposes the last group
 * loaded.
 */
class GroupProtocol {

    interface Presenter : BasePresenter {
         fun loadBanner(groupId:String)
         fun loadGroup(groupId:String)
         val groupBean: GroupBean?
    }

    interface View : BaseView {
        fun onLoadBannerSuccess(bannerModel: BannerModel)
        fun onLoadGroupSuccess(groupBean: GroupBean)
        fun onLoadGroupFail()
    }
}
