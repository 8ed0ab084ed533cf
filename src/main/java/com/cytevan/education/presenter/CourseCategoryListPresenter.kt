/*
 * Loads courses page by page, by category id or by search tag, and keeps the accumulated list for
 * the view. Both public loaders choose an offset from the update type and pass the request to
 * loadCourses. loadCourses drops entries with no course, maps the rest to CourseCommonViewModel
 * and advances pageOffset. pageOffset and courseViewModels persist between calls, so a bottom load
 * continues from the last refresh.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.data.repository.education.CourseDataSource
import com.cytevan.core.business_center.model.pojo.education.CoursePojo
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.education.view.viewholder.model.CourseCommonViewModel

import rx.Observable

class CourseCategoryListPresenter(view: CourseCategoryListProtocol.View) : BasePresenterImpl<CourseCategoryListProtocol.View>(view), CourseCategoryListProtocol.Presenter {

    /**
     * Offset for the next bottom load: 24 after a refresh, then raised by 24 with each load-more
     * emission.
     */
    private var pageOffset = 0
    private val courseDataSource = CourseDataSource.Factory.get()
    /**
     * Everything shown so far; cleared only when a refresh emits.
     */
    private var courseViewModels: MutableList<TypeViewModel> = mutableListOf()

    /**
     * An online course wins: when both kinds are set, id, cover, title and link all come from
     * onlineCourse.
     */
    private val courseViewModelTransform: (CoursePojo) -> CourseCommonViewModel = { coursePojo ->
        val isOnlineCourse = coursePojo.onlineCourse != null
        val isNormCourse = coursePojo.normalCourse != null
        val courseId = when {
            isOnlineCourse -> coursePojo.onlineCourse?.id ?: ""
            else -> coursePojo.normalCourse?.course_id ?: ""
        }

        val coverUrl = when {
            isOnlineCourse -> coursePojo.onlineCourse?.cover?.m?.url ?: ""
            else -> coursePojo.normalCourse?.front_cover?.m?.url ?: ""
        }

        val title = when {
            isOnlineCourse -> coursePojo.onlineCourse?.title
            else -> coursePojo.normalCourse?.title
        }?.toString() ?: ""

        val link = when {
            isOnlineCourse -> "lorroro://live_lessons/$courseId"
            else -> "lorroro://course?id=$courseId"
        }

        CourseCommonViewModel(courseId,isNormCourse, isOnlineCourse, coverUrl, title, link)
    }

    private fun loadCourses(observable: Observable<List<CoursePojo>>, isRequestMore:Boolean) {
        val courseViewModelsObservable = observable
                .map { coursePojoList ->
                    coursePojoList.filter { it.normalCourse != null || it.onlineCourse != null }
                }
                .map { coursePojoList -> coursePojoList.map { courseViewModelTransform(it) } }
                .doOnNext {
                    // Counts a fixed 24 per emission, whatever the real page size, so a bottom
                    // load from 24 moves it to 48.
                    if (isRequestMore) pageOffset+=24
                    else pageOffset = 24
                }

        // The loading indicator is shown only for refreshes. The view gets a new ArrayList, so
        // later appends never change a list it already holds.
        val subscription = courseViewModelsObservable.serviceSubscribeBy(
                onOtherStart = { if (!isRequestMore) view.showLoading("") },
                onNext = { userViewModels ->
                    XLogUtil.log().i("loadCourseList onNext")
                    if (!isRequestMore)courseViewModels.clear()
                    courseViewModels.addAll(userViewModels)
                    view.onLoadingDataSuccess(ArrayList(courseViewModels))
                },
                onDataNotFound = {
                    XLogUtil.log().i("loadCourseList onDataNotFound")
                    view.onLoadingDataNotFound()
                },
                onError = { _, _ ->
                    XLogUtil.log().i("loadCourseList onError")
                    view.onLoadingDataFailure()
                },
                onOtherEnd = {
                    view.dismissLoading()
                    view.finishLoadMoreState()
                }
        )
        compositeSubscription?.add(subscription)
    }


    override fun loadCourseList(id: Int,orderBy: String, updateType: Update) {
        val requestMore = updateType === Update.Bottom
        // Only Update.Bottom continues from pageOffset; any other update type restarts at 0 and
        // clears the list on success.
        val offset = if (requestMore) pageOffset else 0
        loadCourses(courseDataSource.getCoursesByCategoryId("$id", orderBy, offset),requestMore)
    }

    override fun loadCourseListBySearchTag(tag: String, orderBy: String, type: String, updateType: Update) {
        val requestMore = updateType === Update.Bottom
        val offset = if (requestMore) pageOffset else 0
        loadCourses(courseDataSource.getCoursesBySearchTag(tag, orderBy, type, offset),requestMore)
    }
}
