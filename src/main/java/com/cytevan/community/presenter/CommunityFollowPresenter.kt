/*
 * Drives a follow-feed screen: it loads a list of recommended expert users and a cursor-paged home
 * timeline, then pushes the results to the view. A refresh starts both requests independently, so
 * their view callbacks can arrive in either order; load-more only pages the timeline. Timeline
 * rows build up in feedItems across pages, and updateFeedsState either sends them or swaps them
 * for a single placeholder row for the not-logged-in, no-follow or failed states. Praise and
 * collect toggles only log their result, and following all recommended experts triggers a full
 * refresh.
 */
package com.cytevan.community.presenter

import com.google.gson.JsonElement
import com.cytevan.community.R
import com.cytevan.community.view.viewholder.FollowRecommendedAdapterModel
import com.cytevan.community.view.viewholder.RecommendExpertItemModel
import com.cytevan.community.view.viewholder.helper.CommunityVMTransformHelper
import com.cytevan.core.business_center.models.HomeTimelinesModel
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.UserApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XLogUtil

/**
 * The view is reached through a nullable reference, so every callback may find it gone and
 * silently does nothing.
 */
class CommunityFollowPresenter constructor(view:CommunityFollowProtocol.View): BasePresenterImpl<CommunityFollowProtocol.View>(view), CommunityFollowProtocol.Presenter{

    /**
     * Replaced after each successful timeline response and sent only on load-more requests; a
     * refresh always asks with an empty cursor.
     */
    private var nextPageCursor: String = ""
    /**
     * Rows shown so far; cleared by a successful refresh and by every placeholder state, so a
     * load-more after a placeholder appends to an empty list.
     */
    private val feedItems = mutableListOf<TypeViewModel>()
    /**
     * Kept so followRecommendedGroupExpert can send the uids of exactly the experts last shown.
     */
    private val recommendedUsers = mutableListOf<UserModel>()
    /**
     * True until the first successful expert load, so only that load may be served from cache;
     * later refreshes skip the read cache but still write it.
     */
    private var userRecommendCache = true
    companion object {
        const val TOPIC_TYPE_OPUS = "opus"
        const val TOPIC_TYPE_OPUS_CONTENT = ""
    }

    /**
     * The expert request and loadFeeds are not chained, so a failed expert load does not block the
     * feed.
     */
    override fun getData(isLoadMore: Boolean) {
        if(!isLoadMore){
            RxRetrofit.Builder.newBuilder(context)
                    .enableReadCache(userRecommendCache)
                    .enableWriteCache(true)
                    .build().load(UserApi.getExpertUsers("expert")).compose(RxHelper.applySchedule<List<UserModel>>()).serviceSubscribeBy(
                    onSuccess = {userModelList->
                        userRecommendCache = false
                        recommendedUsers.clear()
                        recommendedUsers.addAll(userModelList)
                        val recommendExpertItemModelList = userModelList.map { userModel ->
                            RecommendExpertItemModel(
                                    userId = userModel.uid ?: "",
                                    avatarUrl = userModel.avatar.m.url ?: "",
                                    verifiedType = userModel.verified_type ?: "",
                                    name = userModel.nickname.toString(),
                                    verifiedNameIcon = userModel.cpmaModel.icon  ?: "",
                                    desc = userModel.verified_desc.toString()
                            )
                        }.toMutableList()
                        view?.onGettingRecommendedFollow(FollowRecommendedAdapterModel(recommendExpertItemModelList))

                    }
            )?.let { compositeSubscription.add(it) }
        }
        // Runs for both refresh and load-more, after the expert request has only been started.
        loadFeeds(isLoadMore)
    }

    private fun loadFeeds(isLoadMore: Boolean){
        var next_cursor = if (isLoadMore) nextPageCursor else ""
        // Without login no request is made: the not-login placeholder is shown and completion is
        // reported straight away.
        if (!UserDataUtil.getInstance().loginStatus) {
            // not logged in
            updateFeedsState(1L)
            view?.onGettingFeedsComplete(isLoadMore)
            return
        }
        // Completion is reported from onCompleted, separately from the state update in onSuccess.
        // A cancelled load-more changes no state, and errors other than 20241 leave the shown list
        // unchanged.
        RxRetrofit.Builder.newBuilder(context)
                .build().load(UserApi.getUserHometimeline(next_cursor)).compose(RxHelper.applySchedule<HomeTimelinesModel>()).serviceSubscribeBy(
                onSuccess = {timelinesModel->
                    if(!isLoadMore){
                        // Clearing only on a successful refresh means a failed refresh keeps the
                        // old rows until a placeholder state clears them.
                        feedItems.clear()
                    }
                    nextPageCursor = timelinesModel.next_cursor
                    feedItems.addAll(CommunityVMTransformHelper.mapHomeTimelineToHolder(timelinesModel.timelines, false))
                    view?.onNewItemUnRead(timelinesModel.unread_count)
                    // normal list
                    updateFeedsState(0L)
                },
                onCompleted = {
                    view?.onGettingFeedsComplete(isLoadMore)
                },
                requestCanceled = {
                    if(!isLoadMore){
                        // request failed
                        updateFeedsState(3L)
                    }
                },
                onError = { errorCode: Int, errorMsg: String? ->
                    if(errorCode == 20241){
                        // no followed users
                        updateFeedsState(2L)
                    }
                }
        )?.let { compositeSubscription.add(it) }
    }

    /**
     * States 1, 2 and 3 each clear feedItems and send one placeholder row; any other value sends
     * every current row. For example, after two pages of 10 rows, state 0 sends 20 rows, while a
     * later state 3 sends one row and leaves feedItems empty.
     */
    private fun  updateFeedsState(feedsState:Long){
        // A fresh list is built so the view gets its own list of rows rather than the feedItems
        // list itself.
        var list: MutableList<TypeViewModel> = mutableListOf()
            if(feedsState == 1L){
                feedItems.clear()
                list.add(TypeViewModel(R.id.adapter_follow_list_state_not_login))
            }else  if(feedsState == 3L){
                feedItems.clear()
                list.add(TypeViewModel(R.id.adapter_follow_list_state_request_fail))
            }else  if(feedsState == 2L){
                feedItems.clear()
                list.add(TypeViewModel(R.id.adapter_follow_list_state_request_no_follow))
            } else {
                list.addAll(feedItems)
            }

        view?.onGettingFeeds(list, feedsState)

    }

    /**
     * Fire-and-forget: success and failure are only logged, so the view must update its own praise
     * state.
     */
    override fun postPraise(feedId: String) {
        RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(UserApi.postTimelinePraise(feedId))
                .compose(RxHelper.applySchedule<Void>())
                .serviceSubscribeBy(
                        onNext = { _ ->
                            XLogUtil.log().i("postPraise onNext $feedId")
                        },
                        onError = {code: Int, msg: String? ->
                            XLogUtil.log().d("postPraise onError $feedId : $msg")
                        })
    }

    /**
     * Mirrors postPraise for removing a praise; failures are only logged.
     */
    override fun deletePraise(feedId: String) {
        RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(UserApi.deleteTimelinePraise(feedId))
                .compose(RxHelper.applySchedule<Void>())
                .serviceSubscribeBy(
                        onNext = { _ ->
                            XLogUtil.log().i("deletePraise onNext $feedId")
                        },
                        onError = {code: Int, msg: String? ->
                    XLogUtil.log().d("deletePraise onError $feedId : $msg")
                })
    }

    /**
     * Mirrors postCollect for removing a collect; failures are only logged.
     */
    override fun deleteCollect(feedId: String) {
        RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(UserApi.deleteTimelineCollect(feedId))
                .compose(RxHelper.applySchedule<Void>())
                .serviceSubscribeBy(
                        onNext = { _ ->
                            XLogUtil.log().i("deleteCollect onNext $feedId")
                        },
                        onError = {code: Int, msg: String? ->
                    XLogUtil.log().d("deleteCollect onError $feedId : $msg")
                })
    }

    /**
     * Same logging-only pattern as postPraise, for adding a collect.
     */
    override fun postCollect(feedId: String) {
        RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(UserApi.postTimelineCollect(feedId))
                .compose(RxHelper.applySchedule<Void>())
                .serviceSubscribeBy(
                        onNext = { _ ->
                            XLogUtil.log().i("postTimelineCollect onNext $feedId")
                        },
                        onError = {code: Int, msg: String? ->
                    XLogUtil.log().d("postTimelineCollect onError $feedId : $msg")
                })
    }

    /**
     * Does nothing until an expert list has loaded, or when the loaded list is empty.
     */
    override fun followRecommendedGroupExpert() {
        if (recommendedUsers.isNotEmpty()) {
            UserApi.postAllReocmmendFollowers(context,recommendedUsers.map { it.uid}.toMutableList(),object :SimpleCallbackResponseHandler(){
                // Reloads through getData(false), which fetches the experts again and the feed
                // from its first page.
                override fun onJsonDataSuccess(response: JsonElement) {
                    //关注成功之后重载关注数据
                    getData(false)
                }
            })
        }
    }
}
