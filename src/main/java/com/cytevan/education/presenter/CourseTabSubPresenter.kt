/*
 * Loads resource slots for a course sub tab through EducationResourceSlotUseCase and passes the
 * slot list, or a failure, to the view.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.education.domain.EducationResourceSlotUseCase

class CourseTabSubPresenter(view: CourseTabSubProtocol.View) : CourseTabSubProtocol.Presenter, BasePresenterImpl<CourseTabSubProtocol.View>(view) {
  /**
   * True until a load completes; passed to the use case so the first request can differ from later
   * ones.
   */
  private var isMainInit = true
  private val resourceSlotUseCase = EducationResourceSlotUseCase()

  override fun loadResourceSlot(paramsId: String) {
    // isMainInit is cleared only in onComplete, after the view has received the data and loading
    // is dismissed.
    val subscription = resourceSlotUseCase.buildRecommendSubTabList(isMainInit, paramsId)
      .compose(RxHelper.applySchedule())
      .onTerminateDetach()
      .serviceSubscribeBy(onNext = {
        view.onLoadingResourceSlotSuccess(it)
      }, onServerFailure = { _, _ ->
        view.onLoadingResourceSlotFailed()
      }, onComplete = {
        isMainInit = false
        view.dismissLoading()
      })
    compositeSubscription?.add(subscription)
  }
}
