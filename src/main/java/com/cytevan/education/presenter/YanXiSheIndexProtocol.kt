/*
 * Contract between the resource-slot index view and its presenter: the presenter exposes two load
 * calls and two contact getters, and reports each resource-slot load outcome back through one of
 * the three view callbacks.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

interface YanXiSheIndexProtocol {
    interface View : BaseView {
        fun onDataNotFound()
        fun onLoadingDataSuccess(data: List<TypeViewModel>)
        fun onLoadingDataFailure()
    }

    interface Presenter : BasePresenter {
        fun loadOnlineParams()
        fun loadResourceSlot()

        fun getTiePhoneNumber() : String
        fun getTieWechatNumber() : String
    }
}
