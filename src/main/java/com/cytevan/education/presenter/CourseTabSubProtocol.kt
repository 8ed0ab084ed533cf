/*
 * Contract for a course sub tab: the presenter loads resource slots for a parameter id, and the
 * view receives slot view models or a failure.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.mvp.BasePresenter
import com.cytevan.core.business_center.mvp.BaseView
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel

interface CourseTabSubProtocol {
  interface View : BaseView {
    fun onLoadingResourceSlotSuccess(data: List<ResourceSlotViewModel>)
    fun onLoadingResourceSlotFailed()
  }

  interface Presenter : BasePresenter {
    fun loadResourceSlot(paramsId: String)
  }
}
