/*
 * Loads one course category's details and hands them to the view. loadCoursesCategoryDetail asks
 * CourseDataSource for the category by id and subscribes through serviceSubscribeBy. On success it
 * passes the name, medium cover URL and app route to the view. The not-found and error branches
 * both end in onLoadingDataFailure. The subscription joins compositeSubscription from
 * BasePresenterImpl.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.data.repository.education.CourseDataSource
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.XLogUtil

class CourseCategoryDetailPresenter(view: CourseCategoryDetailProtocol.View) : BasePresenterImpl<CourseCategoryDetailProtocol.View>(view), CourseCategoryDetailProtocol.Presenter {

    private val courseDataSource = CourseDataSource.Factory.get()

    override fun loadCoursesCategoryDetail(id: String) {
        val courseCategoryDetail = courseDataSource.getCourseCategoryDetail(id)
        // A missing name or cover becomes an empty string, so the view always gets non-null text;
        // only the cover route may reach it as null.
        val subscription = courseCategoryDetail.serviceSubscribeBy(
                onNext = { course_category ->
                    XLogUtil.log().i("getCourseCategoryDetail onNext")
                    val name = course_category.name ?: ""
                    val imgUrl = course_category.cover?.m?.url
                    view.onLoadingDataSuccess(name, imgUrl ?: "", course_category.cover_app_route)
                },
                onDataNotFound = {
                    XLogUtil.log().i("getCourseCategoryDetail onDataNotFound")
                    view.onLoadingDataFailure()
                },
                onError = { _, _ ->
                    XLogUtil.log().i("getCourseCategoryDetail onError")
                    view.onLoadingDataFailure()
                }
        )
        // With a null compositeSubscription the subscription is simply not tracked.
        compositeSubscription?.add(subscription)
    }
}
