/*
 * Pairs a view that receives lists of TypeViewModel rows with a presenter that loads them, in full
 * or as further pages, and sends praise and collect changes keyed by topic id; both extend the
 * shared BaseView and BasePresenter contracts.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

interface HomeTabNearbyProtocol {
    interface View : BaseView {

        /**
         * sourceType defaults to null, so callers may leave it out.
         */
        fun adapterSubmitSource(data: List<TypeViewModel>, sourceType: Int? = null)
        fun onLoadAllDataComplete()

    }

    interface Presenter : BasePresenter {
        fun loadAllData()
        fun loadMoreData()
        fun getCacheCity(): String

        fun getSvideoBeanList(): List<SvideoBean>

        fun checkLocalPermission()
        fun updateLocalPermission(isOpen: Boolean)

        fun postPraise(topicId: String)
        fun deletePraise(topicId: String)
        fun postCollect(topicId: String)
        fun deleteCollect(topicId: String)
    }

}
