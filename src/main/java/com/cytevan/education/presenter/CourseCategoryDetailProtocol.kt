/*
 * Sets the contract between the category detail screen and its presenter: the presenter loads by
 * id, and the view gets either the category data or a bare failure.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView

interface CourseCategoryDetailProtocol {
    interface View : BaseView{
        fun onLoadingDataSuccess(categoryName: String, coverUrl: String, coverAppRoute: String?)
        fun onLoadingDataFailure()
    }

    interface Presenter : BasePresenter{
        fun loadCoursesCategoryDetail(id: String)
    }
}
