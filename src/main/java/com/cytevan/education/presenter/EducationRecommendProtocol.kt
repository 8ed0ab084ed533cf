/*
 * Defines the contract between the course recommendation screen and its presenter. View callbacks
 * receive the tab lists, the combined content list, a failure signal and a corner banner. The
 * presenter exposes the loads and tab selection.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel
import com.cytevan.education.domain.model.EducationRecommendNavBean

/**
 *
 * @描述: 课程推荐
 */
class EducationRecommendProtocol {

    interface View : BaseView {

        /**
         * Always receives the whole combined list, not just the newly added page.
         */
        fun onMainListSuccess(list: List<ResourceSlotViewModel>)

        /**
         * 必须显示列表加载失败，则调用
         */
        fun onMainListFailure()

        fun onNavigationListSuccess(list: List<EducationRecommendNavBean>)

        /**
         * Receives the tabs from before and after an update. onNavigationListSuccess with the new
         * list follows.
         */
        fun resetNavigationList(
            oldNavList: List<EducationRecommendNavBean>,
            newNavList: List<EducationRecommendNavBean>
        )

        fun showBottomRightCornerBanner(bannerModel: BannerModel)
    }

    interface Presenter : BasePresenter {
        /**
         * False reloads from the start. True appends the next page.
         */
        fun getMainList(isViewLoadMore:Boolean = false)

        fun getNavigationList()

        fun selectNavigation(position: Int)

        fun loadHomeBottomRightCornerBanner()
    }
}
