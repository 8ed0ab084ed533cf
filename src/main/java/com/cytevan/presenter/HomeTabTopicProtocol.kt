/*
 * Contract between the home tab topic screen and its presenter: the presenter loads and changes
 * topic data and reports back through one callback.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

interface HomeTabTopicProtocol {

    interface View : com.cytevan.core.business_center.mvp.BaseView {
        /**
         * In HomeTabTopicPresenter, result is 1 after an update, 2 on completion and 3 on error.
         */
        fun onLoadingRecommendTopicsComplete(data: List<TypeViewModel>, result: Int)
    }

    interface Presenter : com.cytevan.core.business_center.mvp.BasePresenter {
        fun loadHomeTopicList(position: String, isRefresh: Boolean, adType: com.cytevan.core.business_center.network.GeneralApi.AdType)

        val presenterData: MutableList<TypeViewModel>

        fun postPraise(topicId: String)
        fun deletePraise(topicId: String)
        fun postCollect(topicId: String)
        fun deleteCollect(topicId: String)
    }
}
