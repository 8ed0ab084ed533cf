/*
 * Defines the contract for the study-record screen: the view asks the presenter to load, and the
 * presenter answers with one of the view's three callbacks.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update

interface MyStudyRecordProtocol {
    interface View : BaseView {
        fun onLoadingDataSuccess(data: List<TypeViewModel>)
        fun onLoadingDataFailure()
        fun onDataNotFound()
    }

    interface Presenter : BasePresenter {
        /**
         * Update.Bottom appends the next page; any other value reloads from offset 0.
         */
        fun loadMyStudyRecord(updateType: Update)
    }
}
