/*
 * Defines the contract between the discover community view and its presenter: the presenter loads
 * pages and sends topic actions, and the view gets load callbacks.
 */
package com.cytevan.presenter

import com.cytevan.core.support.enums.Update
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

class DiscoverCommunityProtocol {

    interface View : BaseView {
        fun onLoadDataSuccess()
        /**
         * The presenter here calls this from onComplete only.
         */
        fun onLoadDataFinally()
    }

    interface Presenter : BasePresenter {

        fun loadData(update: Update)
        fun postPraise(topicId : String)
        fun deletePraise(topicId : String)
        fun deleteCollect(topicId : String)
        fun postCollect(topicId : String)
        val dataList : MutableList<TypeViewModel>
    }
}
