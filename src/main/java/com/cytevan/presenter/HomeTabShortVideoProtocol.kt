/*
 * Defines the contract between a short-video home tab list and its presenter. loadData fetches
 * data for the given Update type, and the view receives rows, failures or a change at a single
 * position.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.model.pojo.slot.HRecommendBean
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update

interface HomeTabShortVideoProtocol{
    interface View:BaseView{
        fun onLoadingDataSuccess(updateType: Update,data: List<TypeViewModel>)
        fun onLoadingDataFailure()
        /**
         * Lets the presenter turn pull-to-refresh and load-more on or off.
         */
        fun setListInteractMode(isRefreshEnable: Boolean, isLoadMoreEnable: Boolean)
        fun notifyItemChange(position: Int)
        /**
         * Failure reported separately when no data is found, carrying the Update type of the
         * request.
         */
        fun onLoadingDataFailureOfDataNotFound(updateType: Update)
    }

    interface Presenter:BasePresenter{
        fun loadData(updateType: Update)
        fun getSvideoBeanList():List<SvideoBean>
        fun postCollectTopic(bean: HRecommendBean, position: Int)
        fun deleteCollectTopic(bean: HRecommendBean, position: Int)
    }
}
