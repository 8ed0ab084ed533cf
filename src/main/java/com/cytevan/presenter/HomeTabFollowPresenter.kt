/*
 * Builds and holds the list of view models for a follow feed tab, and sends collect, praise and
 * follow calls. A refresh zips several sources into one list that replaces presenterData: a
 * timeline page, a recommended-expert card and, when logged in, a friend count. A logged-out
 * refresh puts a login card first. A bottom load fetches only the next timeline page through
 * nextPageCursor and appends it. The timeline request also refills svideoBeanList, the expert
 * request refills recommendedUsers, and following one expert rewrites presenterData in place. The
 * presenter registers on EventBus when built and unregisters in clear.
 */
package com.cytevan.presenter

import com.google.gson.JsonElement
import com.cytevan.activity.R
import com.cytevan.community.view.viewholder.HomeFollowArticleBean
import com.cytevan.community.view.viewholder.HomeFollowLiveRoomBean
import com.cytevan.community.view.viewholder.HomeNoFeedFollowBean
import com.cytevan.community.view.viewholder.RecommendExpertAdapterModel
import com.cytevan.community.view.viewholder.RecommendExpertItemModel
import com.cytevan.community.view.viewholder.model.BaseCommunityUnitModel
import com.cytevan.core.business_center.data.repository.UserDataSource
import com.cytevan.core.business_center.event_bus.LoginStatusChangeEvent
import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.model.transformer.SvideoBeanTransformerHelper
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.UserApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.model.bean.HomeFollowNormalCourseBean
import com.cytevan.model.bean.HomeFollowOnlineCourseBean
import com.cytevan.views.viewholder.HomeTabFollowLoginBean
import com.cytevan.views.viewholder.helper.CommunityVMTransformHelper
import com.ypy.eventbus.EventBus
import rx.Observable
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class HomeTabFollowPresenter(view: HomeTabFollowProtocol.View) : BasePresenterImpl<HomeTabFollowProtocol.View>(view), HomeTabFollowProtocol.Presenter {
    private val userDataSource = UserDataSource.Factory.get()
    /**
     * Overwritten from next_cursor on every timeline response, both refresh and bottom load, but
     * read only on a bottom load. Before any response it is empty, so an early bottom load sends
     * the same cursor as a refresh.
     */
    private var nextPageCursor = ""
    companion object{
        /**
         * The expert card is kept only when its single model holds at least this many unfollowed
         * experts. For example, 4 hides the card and 5 shows it.
         */
        private const val MIN_EXPERT_COUNT = 5
    }

    /**
     * This same instance is passed to view.onLoadingFollowDataSuccess on every update, so the view
     * sees every later clear and addAll done to it.
     */
    override val presenterData: MutableList<TypeViewModel> = mutableListOf()
    /**
     * Holds every user from the last recommendation response, including ones already followed. The
     * is_friend filter in buildKolsObservable runs only on the card items, not on this list.
     */
    private val recommendedUsers = mutableListOf<UserModel>()
    /**
     * Rebuilt on a refresh and extended on a bottom load. It holds only timeline entries of type
     * "topic" that carry a short video.
     */
    override val svideoBeanList = mutableListOf<SvideoBean>()

    /**
     * Fire-and-forget: the outcome is only logged and no local state changes. The other three
     * collect and praise methods below follow the same pattern.
     */
    override fun postCollect(feedId: String) {
        val seriesCallback = RxRetrofit.Builder.newBuilder(context).build()
                .load(UserApi.postTimelineCollect(feedId))
                .compose(RxHelper.applySchedule())
                .serviceSubscribeBy(
                        onNext = {
                            XLogUtil.log().i("postTimelineCollect onNext $feedId")
                        },
                        onError = { _: Int, message: String? ->
                            XLogUtil.log().d("postTimelineCollect onError $feedId : $message")
                        }
                )
        // Kept with the presenter's other subscriptions; the safe call skips tracking when
        // compositeSubscription is null.
        compositeSubscription?.add(seriesCallback)
    }

    override fun deleteCollect(feedId: String) {
        val seriesCallback = RxRetrofit.Builder.newBuilder(context).build()
            .load(UserApi.deleteTimelineCollect(feedId))
            .compose(RxHelper.applySchedule())
            .serviceSubscribeBy(
                onNext = {
                    XLogUtil.log().i("deleteCollect onNext $feedId")
                },
                onError = { _: Int, message: String? ->
                    XLogUtil.log().d("deleteCollect onError $feedId : $message")
                }
            )
        compositeSubscription?.add(seriesCallback)
    }

    override fun postPraise(feedId: String) {
        val seriesCallback = RxRetrofit.Builder.newBuilder(context).build()
                .load(UserApi.postTimelinePraise(feedId))
                .compose(RxHelper.applySchedule())
                .serviceSubscribeBy(
                        onNext = {
                            XLogUtil.log().i("postPraise onNext $feedId")
                        },
                        onError = { _: Int, message: String? ->
                            XLogUtil.log().d("postPraise onError $feedId : $message")
                        }
                )
        compositeSubscription?.add(seriesCallback)
    }

    override fun deletePraise(feedId: String) {
        val seriesCallback = RxRetrofit.Builder.newBuilder(context).build()
            .load(UserApi.deleteTimelinePraise(feedId))
            .compose(RxHelper.applySchedule())
            .serviceSubscribeBy(
                onNext = {
                    XLogUtil.log().i("deletePraise onNext $feedId")
                },
                onError = { _: Int, message: String? ->
                    XLogUtil.log().d("deletePraise onError $feedId : $message")
                }
            )
        compositeSubscription?.add(seriesCallback)
    }

    /**
     * Update.Bottom means append the next page. Any other value rebuilds the whole list from the
     * first page.
     */
    override fun loadFollowingData(updateType: Update) {
        val isRequestMore = updateType == Update.Bottom
        val seriesCallback = buildFollowingObservable(isRequestMore)
                .compose(RxHelper.applySchedule<List<TypeViewModel>>())
                .onTerminateDetach()
                .serviceSubscribeBy(
                        onSuccess = {
                            if (!isRequestMore) {
                                // A refresh replaces the old items, so cards from the previous
                                // build (login, no-feed, experts) are not duplicated.
                                presenterData.clear()
                            }
                            presenterData.addAll(it)
                            view.onLoadingFollowDataSuccess(presenterData)
                            if (!isRequestMore) {
                                // Only a refresh scrolls, so appending a page keeps the user's
                                // position.
                                view.scrollToTop()
                            }
                        },
                        onErrorObserver = {
                            view.onLoadingFollowDataFailure()
                        },
                        onError = { _: Int, _: String? ->
                            view.onLoadingFollowDataFailure()
                        },
                        onComplete = {}
                )
        this.compositeSubscription?.add(seriesCallback)
    }

    private fun buildFollowingObservable(isRequestMore: Boolean): Observable<List<TypeViewModel>> {
        return if (UserDataUtil.getInstance().loginStatus) {
            if (isRequestMore) {
                // Loading more skips the expert card and the friend count, so appended pages hold
                // timeline items only.
                buildTimeLineObservable(true)
            } else {
                // zip emits only after all three sources emit. Each source emits a fallback on
                // failure: the timeline an empty or no-feed list, the experts an empty list and
                // the friend count -99. The result order is no-feed card, expert card, then
                // timeline items.
                return Observable.zip(buildKolsObservable(),
                    buildTimeLineObservable(isRequestMore),
                    buildFriendCountObservable()) {
                        kolsList, timeLinesList,friendCount->
                    val data = mutableListOf<TypeViewModel>()
                    // Shows the no-feed card only when the friend count is known and not positive,
                    // and the timeline has not already supplied one.
                    // -99 is what buildFriendCountObservable emits on error or after 5 seconds, so
                    // a failed lookup hides the card. For example, 0 adds the card, while 3 or -99
                    // does not.
                    if ((friendCount == -99 || friendCount > 0).not() && timeLinesList.orEmpty().none { it is HomeNoFeedFollowBean }) {
                        data.addAll(arrayListOf(HomeNoFeedFollowBean()))
                    }
                    // An empty kolsList gives 0, so the expert card is dropped.
                    val kolsSize = kolsList.getOrNull(0)?.dataList?.size ?: 0
                    if(kolsSize>= MIN_EXPERT_COUNT){
                        data.addAll(kolsList)
                    }
                    if (!timeLinesList.isNullOrEmpty()) {
                        data.addAll(timeLinesList)
                    }
                    data
                }
            }
        } else {
            return if(isRequestMore){
                buildTimeLineObservable(isRequestMore)
            }else{
                // Logged out, there is no friend-count request. The login card always comes first,
                // and a no-feed card appears only if the timeline itself emits one.
                Observable.zip(
                    Observable.just(HomeTabFollowLoginBean()),
                    buildKolsObservable(),
                    buildTimeLineObservable(isRequestMore)) { cardbean, kolsList, timeLinesList->
                    val data = mutableListOf<TypeViewModel>()
                    data.add(cardbean)
                    val kolsSize = kolsList.getOrNull(0)?.dataList?.size ?: 0
                    if(kolsSize>= MIN_EXPERT_COUNT){
                        data.addAll(kolsList)
                    }
                    if (!timeLinesList.isNullOrEmpty()) {
                        data.addAll(timeLinesList)
                    }
                    data
                }
            }
        }
    }

    /**
     * A follow updates the local list at once, without waiting for the request, which has a null
     * callback. An unfollow leaves presenterData unchanged.
     */
    override fun postFollowExpert(expertId: String, requestFollow: Boolean) {
        if (requestFollow) {
            UserApi.postUserFollowers(context, expertId, null)
            updateFollowedStatus(expertId)
        } else {
            UserApi.deleteUserFriends(context, expertId, null)
        }
    }

    /**
     * 关注全部推荐达人
     */
    override fun followRecommendedGroupExpert() {
        // Does nothing until buildKolsObservable has filled recommendedUsers, so the loading
        // dialog is never shown without a request.
        if (recommendedUsers.isNotEmpty()) {
            view.showLoading("")
            UserApi.postAllReocmmendFollowers(context, recommendedUsers.map { it.uid },
                    object : SimpleCallbackResponseHandler() {
                        // Dismissing here rather than in onJsonDataSuccess ties the dialog to the
                        // end of the request instead of to a successful response.
                        override fun onHttpComplete() {
                            super.onHttpComplete()
                            view.dismissLoading()
                        }

                        override fun onJsonDataSuccess(response: JsonElement) {
                            // A success reloads from the top, which fetches the recommendations
                            // again and rebuilds the expert card.
                            loadFollowingData(Update.Top)
                        }
                    })
        }
    }

    private fun buildFriendCountObservable(): Observable<Int> {
        return RxRetrofit.Builder.newBuilder(context).build()
            .load(UserApi.getV3User())
            .map {
                // Only friend_count is kept. buildFollowingObservable treats any value above 0 as
                // having friends.
                it.friend_count
            }
            .compose(RxHelper.applySchedule())
            .onErrorResumeNext(Observable.just(-99))
            .timeout(5,TimeUnit.SECONDS, Observable.just(-99))
    }

    /**
     * Turns the callback-style serviceSubscribeBy into an Observable that, on every path, emits
     * exactly one list and then completes. That is what lets the zip in buildFollowingObservable
     * always produce a result.
     */
    private fun buildTimeLineObservable(
        isRequestMore: Boolean
    )
            : Observable<List<TypeViewModel>> {
        // 请求timeline的cursor, 下拉加载更多时，不为空
        val cursor =
            if (isRequestMore) {
                nextPageCursor
            } else {
                ""
            }
        // Each subscription sends its own request. Adding the inner subscription to the subscriber
        // lets an unsubscribe cancel the request.
        return Observable.unsafeCreate { subscribes ->
            subscribes.add(RxRetrofit.Builder.newBuilder(context).build()
                    .load(UserApi.getUserHomeTimeline(cursor))
                    .compose(RxHelper.applySchedule())
                    .doOnNext { nextPageCursor = it.next_cursor }
                    .doOnNext {
                        // The doOnNext steps run before onSuccess, so the cursor and
                        // svideoBeanList are already updated when the view receives the list.
                        if (!isRequestMore) {
                            svideoBeanList.clear()
                        }
                        svideoBeanList.addAll(it.timelines.filter {
                            it.shortVideo != null && it.type == "topic"
                        }.map {
                            SvideoBeanTransformerHelper.dataToSvideoBean(it)
                        }.toList())
                    }
                    .serviceSubscribeBy(
                            onSuccess = {
                                //设置数据
                                val hasDynamicItems = CommunityVMTransformHelper.mapHomeTimelineToHolder(it.timelines, false)
                                subscribes.onNext(hasDynamicItems)
                                subscribes.onCompleted()
                            },
                            onErrorObserver = {
                                subscribes.onNext(ArrayList())
                                this.view.setListInteractMode(true, true)
                                subscribes.onCompleted()
                            },
                            onError = { errorCode: Int, _: String? ->
                                when (errorCode) {
                                    //没关注人的状态码
                                    20241 -> {
                                        // For this code the list holds the no-feed card, so a
                                        // logged-in refresh does not add a second one. The view
                                        // gets setListInteractMode(true, false), while the other
                                        // failure paths pass (true, true).
                                        subscribes.onNext(arrayListOf(HomeNoFeedFollowBean()))
                                        this.view.setListInteractMode(true, false)
                                    }
                                    else -> {
                                        // Other error codes yield an empty list, so the zip still
                                        // completes and shows only the other cards.
                                        subscribes.onNext(ArrayList())
                                        this.view.setListInteractMode(true, true)
                                    }
                                }
                                subscribes.onCompleted()
                            }
                    ))
        }
    }

    private fun buildKolsObservable(): Observable<MutableList<RecommendExpertAdapterModel>> {
        // The 5-second timeout and the error fallback both emit an empty list, and
        // buildFollowingObservable then drops the expert card.
        return userDataSource.loadRecommendUsers("expert",
                0, null, null)
                .map {
                    // Refilled on every refresh, including logged out, so
                    // followRecommendedGroupExpert always sends the latest recommendations.
                    recommendedUsers.clear()
                    recommendedUsers.addAll(it)
                    // Null fields become "" so each item has non-null text. Already-followed users
                    // are then removed. For example, 7 recommended with 3 already followed leaves
                    // 4 items, which is below MIN_EXPERT_COUNT, so the card is hidden.
                    val dataList = it.map {
                        RecommendExpertItemModel(
                            it.uid ?: "",
                            it.avatar.m.url ?: "",
                            it.verified_type ?: "",
                            it.nickname.toString(),
                            it.cpmaModel.icon ?: "",
                            it.recommend_reason ?: "",
                            it.is_friend,
                            R.drawable.rectangle_r5_stroke_colore9e9e9_solid_colorffffff

                        )
                    }.filter { it.isFollowed.not() }
                    // Always exactly one model, even with no items, so getOrNull(0) in
                    // buildFollowingObservable finds it.
                    val list = mutableListOf(RecommendExpertAdapterModel(dataList.toMutableList()))
                    list
                }
                .onErrorResumeNext(Observable.just(arrayListOf()))
                .timeout(5,TimeUnit.SECONDS, Observable.just(arrayListOf()))
    }

    /**
     * 只更新关注状态
     */
    private fun updateFollowedStatus(userId: String) {
        // Rebuilds the list locally instead of reloading it, so the followed user disappears from
        // the expert card and loses the subscribe button on their posts.
        val list = presenterData.map {
            when (it) {
                is RecommendExpertAdapterModel -> {
                    // The matching expert is marked followed and then filtered out. If no experts
                    // remain, the branch yields null and filterNotNull drops the whole card.
                    it.dataList.map {
                        if (it is RecommendExpertItemModel && it.userId == userId){
                            it.isFollowed = true
                        }
                        it
                    }.filter {
                        it is RecommendExpertItemModel && !it.isFollowed
                    }.toMutableList().takeIf { list -> list.isNotEmpty() }?.let { list ->
                        RecommendExpertAdapterModel(list)
                    }
                }
                is BaseCommunityUnitModel -> {
                    // The same author check is repeated for each feed bean type. Types not listed
                    // fall through to else unchanged.
                    if (it.userId == userId) {
                        it.showSubscribeButton = false
                    }
                    it
                }
                is HomeFollowArticleBean -> {
                    if (it.userId == userId) {
                        it.showSubscribeButton = false
                    }
                    it
                }
                is HomeFollowLiveRoomBean -> {
                    if (it.userId == userId) {
                        it.showSubscribeButton = false
                    }
                    it
                }
                is HomeFollowNormalCourseBean -> {
                    if (it.userId == userId) {
                        it.showSubscribeButton = false
                    }
                    it
                }
                is HomeFollowOnlineCourseBean -> {
                    if (it.userId == userId) {
                        it.showSubscribeButton = false
                    }
                    it
                }
                else -> it
            }
        }.filterNotNull()
        // The toast appears before the follow request's outcome is known, because postFollowExpert
        // passes a null callback.
        view.showToast("关注成功")
        presenterData.clear()
        presenterData.addAll(list)
        view.onLoadingFollowDataSuccess(presenterData)
    }

    /**
     * Called through EventBus for LoginStatusChangeEvent. Only a login offers the expert dialog; a
     * logout is ignored here.
     */
    fun onEvent(event: LoginStatusChangeEvent) {
        if (event.isLogin) {
            view.tryShowRecommendExpertDialog()
        }
    }

    override fun clear() {
        super.clear()
        // Unregistering stops events reaching a presenter whose view is being torn down.
        EventBus.getDefault().unregister(this)
    }

    init {
        // The check prevents registering this instance a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
}
