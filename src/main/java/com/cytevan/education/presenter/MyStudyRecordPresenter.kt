/*
 * Loads the signed-in user's study-record screen: a profile header followed by paged course rows.
 * When logged out it shows fixed placeholder items and never calls the repository. A refresh zips
 * the profile request with the first course page through RecordMerger. A Bottom load fetches only
 * the next course page at studyOffset and appends it to studyRecordItems, which is the list the
 * view receives. Each request is bounded by a timeout and falls back to an empty result.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.data.repository.education.CourseDataSource
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.education.view.viewholder.mystudyrecord.MyStudyRecordLoginViewModel
import com.cytevan.education.view.viewholder.mystudyrecord.MyStudyRecordUserProfileViewModel
import core.support.unsafeLazy
import rx.Observable
import java.util.concurrent.TimeUnit

class MyStudyRecordPresenter(view: MyStudyRecordProtocol.View) : BasePresenterImpl<MyStudyRecordProtocol.View>(view), MyStudyRecordProtocol.Presenter {
    companion object {
        const val TIMEOUT_SECOND: Long = 5
    }

    /**
     * Offset of the next page for a Bottom load; a refresh always requests offset 0 and then sets
     * this to 24.
     */
    private var studyOffset = 0
    private val courseRepository: CourseDataSource = CourseDataSource.Factory.get()
    /**
     * Rows accumulated across pages; a refresh clears it and a Bottom load appends, and the same
     * list instance is passed to the view each time.
     */
    private val studyRecordItems: MutableList<TypeViewModel> = mutableListOf()
    /**
     * Built once on first use, so the avatar and nickname are read from UserDataUtil at that
     * moment and reused by later fallbacks.
     */
    private val emptyUserProfileLazy = unsafeLazy {
        Observable.just(listOf(MyStudyRecordUserProfileViewModel(
                isLogin = true,
                avatarUrl = UserDataUtil.getInstance().userData.avatar?.m?.url ?: "",
                userName = UserDataUtil.getInstance().userData.nickname ?: "",
                studyRecord = "本周已学习0分钟，0个课程"
        )))
    }

    private fun getEmptyUserProfileObservable() = emptyUserProfileLazy.value

    override fun loadMyStudyRecord(updateType: Update) {
        XLogUtil.log().i("[MyStudyRecord] loadMyStudyRecord $updateType")
        // Logged-out users get static items straight away, with no network call and no change to
        // studyOffset.
        if (!UserDataUtil.getInstance().loginStatus) {
            XLogUtil.log().i("[MyStudyRecord] init not login layout")
            view.onLoadingDataSuccess(buildNotLoggedInItems())
            return
        }
        val isRequestMore = updateType == Update.Bottom
        val offset = if (isRequestMore) studyOffset else 0
        val observable = if (isRequestMore) {
            buildCourseRecordObservable(offset)
        } else {
            // zip emits only after both sources emit. Each source turns errors and timeouts into a
            // fallback value, so one failed request does not cancel the other.
            Observable.zip(
                    buildUserProfileObservable(),
                    buildCourseRecordObservable(offset),
                    RecordMerger(isRequestMore)
            )
        }
        observable
                .doOnNext {
                    val datas = it
                    // On a refresh the merged list is never empty, because RecordMerger always
                    // adds a title or an empty row, so the offset is reset to 24 even with no
                    // courses. On Bottom it advances only if the page had rows: a refresh then two
                    // non-empty pages gives 24, 48, 72.
                    if (datas == null || datas.isEmpty()) return@doOnNext
                    // each request loads 24 records
                    if (isRequestMore) {
                        studyOffset += 24
                    } else {
                        studyOffset = 24
                    }
                }
                .onTerminateDetach()
                .serviceSubscribeBy({
                }, onNext = {
                    XLogUtil.log().i("[MyStudyRecord] $updateType , onNext ")
                    if (it == null || it.isEmpty()) {
                        // An empty Bottom page reaches here, because failed or timed-out course
                        // requests become empty lists, and it is reported to the view as a load
                        // failure.
                        view.onLoadingDataFailure()
                        return@serviceSubscribeBy
                    }
                    if (!isRequestMore) {
                        // A refresh replaces earlier rows; without the clear, pulling to refresh
                        // would duplicate the list.
                        studyRecordItems.clear()
                    }
                    studyRecordItems.addAll(it)
                    view.onLoadingDataSuccess(studyRecordItems)
                }, onDataNotFound = {
                    XLogUtil.log().i("[MyStudyRecord] $updateType , onDataNotFound ")
                    view.onDataNotFound()
                }, onError = { _, _ ->
                    XLogUtil.log().i("[MyStudyRecord] $updateType , onError ")
                    view.onLoadingDataFailure()
                })
                ?.let { compositeSubscription?.add(it) }
    }

    private fun buildUserProfileObservable(): Observable<List<TypeViewModel>> {
        return courseRepository.getUserStudyRecord()
                .map(UserProfileMapper.mapper)
                .onErrorResumeNext(getEmptyUserProfileObservable())
                .timeout(TIMEOUT_SECOND, TimeUnit.SECONDS, getEmptyUserProfileObservable())
    }

    private fun buildCourseRecordObservable(offset: Int): Observable<List<TypeViewModel>> {
        return courseRepository.getMyStudyCourse(offset)
                .map(CourseRecordMapper.mapper)
                .onErrorResumeNext(Observable.just(listOf()))
                .timeout(TIMEOUT_SECOND, TimeUnit.SECONDS, Observable.just(listOf()))
    }

    /**
     * Shows a logged-out profile header followed by a login prompt row.
     */
    private fun buildNotLoggedInItems(): MutableList<TypeViewModel> {
        val items: MutableList<TypeViewModel> = mutableListOf()
        items.add(MyStudyRecordUserProfileViewModel(
                isLogin = false,
                userName = "未登录",
                studyRecord = "本周已学习0分钟，0个课程"
        ))
        items.add(MyStudyRecordLoginViewModel())
        return items
    }
}
