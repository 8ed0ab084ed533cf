/*
 * Contract between the user timeline screen and its presenter: the view gets the full row list or
 * a failure signal, and the presenter loads pages and sends praise and collect toggles.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update

interface UserTimelineProtocol {

    interface View : BaseView {

        /**
         * data holds every row loaded since the last refresh, not just the newest page.
         */
        fun onLoadingTimelineDataSuccess(data: List<TypeViewModel>)

        fun onLoadingTimelineDataFailure()

    }

    interface Presenter : BasePresenter {

        fun getSvideoBeanList(): MutableList<SvideoBean>

        fun loadTimeline(update: Update)

        fun postPraise(feedId: String)

        fun deletePraise(feedId: String)

        fun postCollect(feedId: String)

        fun deleteCollect(feedId: String)

    }

}
