/*
 * Defines the contract for the school detail screen. The presenter loads a school by id, refreshes
 * its news group, and exposes the loaded school, lesson, share and tab-index data for the view to
 * read back. The view receives the built list, failure, not-found and banner updates through
 * callbacks. The presenter that implements this interface is not part of these files.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.models.education.SchoolModel
import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.education.view.viewholder.SchoolInfoDetailLessonViewModel
import com.cytevan.education.view.viewholder.SchoolNewsGroupViewModel
import com.cytevan.education.view.viewholder.model.SchoolVideoBannerViewModel

interface SchoolInfoDetailProtocol{
    interface View : BaseView {
        fun onLoadingDataFailure()
        fun onLoadingDataSucceed(data: List<TypeViewModel>)
        fun onDataNotFound()
        /**
         * Takes a position, like the position argument of refreshSchoolNews, so the view can
         * update that one row rather than the whole list.
         */
        fun onRefreshingSchoolNewsSuccess(position: Int)
        fun updateBannerView(data: SchoolVideoBannerViewModel)
    }

    interface Presenter : BasePresenter {
        fun loadSchoolData(schoolId: String)
        fun refreshSchoolNews(schoolId: String, viewModel: SchoolNewsGroupViewModel, postion: Int)
        /**
         * Nullable, so callers must handle a null result when no school data is available.
         */
        fun getSchoolData(): SchoolModel?
        fun getSchoolInfoDetailLessonData(): List<SchoolInfoDetailLessonViewModel>?
        fun getSchoolShareData(): ShareEntityModel?
        fun getStickyTabToIndexMap(): HashMap<Int, Int>
    }
}
