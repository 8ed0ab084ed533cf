/*
 * Contract for a course list screen: the presenter loads courses by category id or search tag with
 * an ordering and update mode, and the view receives items, a failure or a not-found result.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update

interface CourseCategoryListProtocol {
  interface View: BaseView {
    fun onLoadingDataSuccess(list: List<TypeViewModel>)
    fun onLoadingDataFailure()
    fun onLoadingDataNotFound()
    fun finishLoadMoreState()
  }

  interface Presenter: BasePresenter {
    fun loadCourseList(id: Int, orderBy: String, updateType: Update)
    fun loadCourseListBySearchTag(tag:String,orderBy:String,type:String,updateType:Update)
  }
}
