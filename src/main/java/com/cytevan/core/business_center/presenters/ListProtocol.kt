/*
 * Generic paged-list contract driven by loadData(loadMore). The view receives the full item list
 * plus not-found, failure and loading-finished signals.
 */
package com.cytevan.core.business_center.presenters

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

class ListProtocol {
    interface View : BaseView {
        fun onLoadingListSuccess(data: List<TypeViewModel>)
        fun onLoadingDataFailure()
        fun onLoadingDataNotFound()
        fun finishLoading()
    }

    interface Presenter : BasePresenter {
        fun loadData(loadMore: Boolean)
    }
}
