/*
 * Contract for a paged opus list. The presenter loads by id with a refresh flag and exposes the
 * results as dataList. The view is told of completion with an Int result and the same flag.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.models.ShareModel
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView

interface ContentCellOpusProtocol {
    interface Presenter : BasePresenter {
        fun loadOpusList(id: String, isRefresh: Boolean)

        val dataList: List<ShareModel>
    }


    interface View : BaseView {
        fun onLoadOpusListComplete(result: Int, isRefresh: Boolean)
    }
}
