/*
 * Contract for the course category screen: the presenter loads all categories, and the view
 * receives the built item list or a failure.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

interface CourseCategoryProtocol {
  interface View: BaseView {
    fun onLoadingDataSuccess(list: List<TypeViewModel>)

    fun onLoadingDataFailure()
  }

  interface Presenter: BasePresenter {
    fun loadCoursesCategories()
  }
}
