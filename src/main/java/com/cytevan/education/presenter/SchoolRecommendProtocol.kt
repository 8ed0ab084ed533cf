/*
 * Contract between the school recommend screen and its presenter. The view asks for the page rows
 * and the floating icon, and is called back with the row list, a failure, or one AdSenseModel.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.models.AdSenseModel
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

interface SchoolRecommendProtocol {
    interface View : BaseView {
        fun onLoadingDataFailure()

        fun onLoadingDataSuccessed(data: List<TypeViewModel>)

        fun onDataNotFound()

        fun onLoadAdIconSuccess(adSenseModel: AdSenseModel)
    }

    interface Presenter : BasePresenter {
        fun loadRecommendSchool()
        fun loadAdIcon()
    }
}
