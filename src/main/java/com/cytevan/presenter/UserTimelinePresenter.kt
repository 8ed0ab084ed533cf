/*
 * Loads a user's timeline page by page from the server, passes it to a view, and sends praise and
 * collect toggles for single feeds. loadTimeline keeps two lists on the presenter. svideoBeans
 * gets the short-video topics of each response in doOnNext, before the subscriber runs.
 * timelineItems collects view-holder rows, and the whole list goes to the view after each load. A
 * Top load clears both lists and restarts paging at offset 0, while other loads append using the
 * page counter.
 */
package com.cytevan.presenter

import android.os.Bundle
import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.model.transformer.SvideoBeanTransformerHelper
import com.cytevan.core.business_center.models.HomeTimelineModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.UserApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XUtil
import com.cytevan.views.viewholder.TimelineNoDataBean
import com.cytevan.views.viewholder.helper.CommunityVMTransformHelper

class UserTimelinePresenter(view: UserTimelineProtocol.View) : BasePresenterImpl<UserTimelineProtocol.View>(view), UserTimelineProtocol.Presenter {

    /**
     * Rows shown so far, across pages; the same list object is passed to the view on every load.
     */
    private val timelineItems: MutableList<TypeViewModel> = mutableListOf()
    /**
     * Filled in doOnNext and returned as is by getSvideoBeanList, so callers can read and change
     * it.
     */
    private val svideoBeans = mutableListOf<SvideoBean>()
    private var userId: String = ""
    /**
     * Non-empty pages loaded since the last Top refresh; multiplied by 24 it gives the next
     * offset.
     */
    private var page = 0

    override fun getSvideoBeanList(): MutableList<SvideoBean> = svideoBeans

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // A missing bundle or "uid" key leaves userId empty, and that empty id is what
        // loadTimeline then sends.
        userId = bundle?.getString("uid") ?: ""
    }

    override fun loadTimeline(update: Update) {
        // Pages are 24 items: Top always asks for offset 0, and with page 2 a later load asks for
        // offset 48.
        val offset = 24 * if (update == Update.Top) 0 else page

        val subscription = RxRetrofit.Builder.newBuilder(view.context)
                .build()
                .load(UserApi.getUserHomeTimeline(userId, offset))
                .compose(RxHelper.applySchedule())
                .doOnNext { data ->
                    if (update == Update.Top) {
                        // Clearing happens when the response arrives, so the old items stay until
                        // then.
                        svideoBeans.clear()
                    }
                    // Only entries with a shortVideo and type "topic" become SvideoBeans; onNext
                    // still turns all entries into rows.
                    svideoBeans.addAll(data
                            .asSequence()
                            .filter { it.shortVideo != null && it.type == "topic" }
                            .map { homeTimeLine -> SvideoBeanTransformerHelper.dataToSvideoBean(homeTimeLine) })
                }
                .onTerminateDetach()
                .subscribe(object : RxSubscriber<List<HomeTimelineModel>>() {

                    // On Top the list shrinks to one no-data row and page resets; on later pages
                    // the list stays as it was, and the view gets it either way.
                    override fun onDataNotFound() {
                        super.onDataNotFound()

                        if (update == Update.Top) {
                            timelineItems.clear()
                            page = 0
                            timelineItems.add(TimelineNoDataBean())
                        }
                        view.onLoadingTimelineDataSuccess(timelineItems)
                    }

                    override fun onError(customErrorCode: Int, msg: String?) {
                        super.onError(customErrorCode, msg)
                        view.onLoadingTimelineDataFailure()
                    }

                    override fun onNext(homeTimelineModels: List<HomeTimelineModel>) {
                        // Resetting here means a refresh leaves page at 1 after the increment
                        // below, so the next load asks for offset 24.
                        if (update == Update.Top) {
                            timelineItems.clear()
                            page = 0
                        }

                        // An empty page adds a no-data row and leaves page unchanged, so the next
                        // load asks for the same offset again.
                        if (XUtil.isNotEmpty(homeTimelineModels)) {
                            timelineItems.addAll(CommunityVMTransformHelper.mapHomeTimelineToHolder(homeTimelineModels, false, false, false))
                            page++
                        } else {
                            timelineItems.add(TimelineNoDataBean())
                        }
                        view.onLoadingTimelineDataSuccess(timelineItems)
                    }

                })
        // When compositeSubscription is null, the subscription is not tracked.
        compositeSubscription?.add(subscription)
    }

    /**
     * The result is only logged: no view callback and no local state change; the three methods
     * below follow the same pattern.
     */
    override fun postPraise(feedId: String) {
        val subscription = RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(UserApi.postTimelinePraise(feedId))
                .compose(RxHelper.applySchedule())
                .serviceSubscribeBy(onError = { _, msg ->
                    XLogUtil.log().d("postPraise onError $feedId : $msg")
                }, onNext = {
                    XLogUtil.log().i("postPraise onNext $feedId")
                })
        compositeSubscription?.add(subscription)
    }

    override fun deletePraise(feedId: String) {
        val subscription = RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(UserApi.deleteTimelinePraise(feedId))
                .compose(RxHelper.applySchedule())
                .serviceSubscribeBy(onError = { _, msg ->
                    XLogUtil.log().d("deletePraise onError $feedId : $msg")
                }, onNext = {
                    XLogUtil.log().i("deletePraise onNext $feedId")
                })
        compositeSubscription?.add(subscription)
    }

    override fun postCollect(feedId: String) {
        val subscription = RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(UserApi.postTimelineCollect(feedId))
                .compose(RxHelper.applySchedule())
                .serviceSubscribeBy(onError = { _, msg ->
                    XLogUtil.log().d("postTimelineCollect onError $feedId : $msg")
                }, onNext = {
                    XLogUtil.log().i("postTimelineCollect onNext $feedId")
                })
        compositeSubscription?.add(subscription)
    }

    override fun deleteCollect(feedId: String) {
        val subscription = RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(UserApi.deleteTimelineCollect(feedId))
                .compose(RxHelper.applySchedule())
                .serviceSubscribeBy(onError = { _, msg ->
                    XLogUtil.log().d("deleteCollect onError $feedId : $msg")
                }, onNext = {
                    XLogUtil.log().i("deleteCollect onNext $feedId")
                })
        compositeSubscription?.add(subscription)
    }
}
