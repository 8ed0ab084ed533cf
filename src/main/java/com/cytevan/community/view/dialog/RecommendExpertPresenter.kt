/*
 * Loads pages of recommended experts for the dialog, keeps the current page with its selection
 * state, and sends one batch follow request for the selected entries. refreshMainList moves offset
 * forward by pageSize on each success, replaces data and pushes it to the view.
 * toggleExpertItemSelected swaps one entry for a copy with its flag flipped and pushes the list
 * again. followExperts requires a logged-in user and closes the dialog on success. Both requests
 * show the view's loading mask and register their subscriptions in compositeSubscription.
 */
package com.cytevan.community.view.dialog

import com.cytevan.community.view.viewholder.RecommendExpertDialogViewHolder
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.data.repository.UserDataSource
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy

class RecommendExpertPresenter(view: RecommendExpertDialog) : BasePresenterImpl<RecommendExpertDialog>(view){
    /**
     * This moves forward only on success, so a failed refresh asks for the same page again; after
     * two successes it is 10.
     */
    private var offset = 0
    /**
     * These flags drop calls made while a request is in flight. onFinally clears them.
     */
    private var mainListRefreshing = false
    private var followExpertsRequesting = false
    /**
     * This is both the page size requested and a cap, because take drops any results past five.
     */
    private val pageSize = 5
    private var data = mutableListOf<RecommendExpertDialogViewHolder.Model>()

    fun followExperts(){
        // A logged-out user is sent to login before the flag is set, so the button still works
        // after returning.
        if(!UserDataUtil.getInstance().loginStatus){
            LoginActivity.goActivity(view.activity)
            return
        }
        if (followExpertsRequesting){
            return
        }
        followExpertsRequesting = true

        view.showLoading(null)
        // Only the ids of entries whose flag is set are sent.
        val fuids = data.filter { it.isSelected }.map { it.userId }
        if (fuids.isNotEmpty()) {
            // On success the dialog closes. The loading mask and the flag are reset in
            // onFinally, after success or failure.
            val subscription = UserDataSource.Factory.get().batchFollowFriends(fuids).serviceSubscribeBy(
                    onNext = {
                        view.dismiss()
                    },
                    onFinally = {
                        view.dismissLoading()
                        followExpertsRequesting = false
                    }
            )
            compositeSubscription?.add(subscription)
        }
    }

    fun refreshMainList(){
        if (mainListRefreshing){
            return
        }
        mainListRefreshing = true
        view.showLoading(null)

        val subscription = UserDataSource.Factory.get().loadRecommendUsers(
                "expert",
                offset,
                pageSize,
                "loop"
        ).serviceSubscribeBy(
                onSuccess = {
                    offset += pageSize
                    data.clear()
                    data.addAll(it.asSequence().take(pageSize).map {
                        // Every new entry starts selected, so submit is enabled after any
                        // non-empty refresh. Null text fields become empty strings.
                        RecommendExpertDialogViewHolder.Model(
                                userId = it.uid,
                                desc = it.recommend_reason ?: "",
                                avatarUrl = it.avatar.s.url ?: "",
                                name = it.nickname ?: "",
                                isSelected = true,
                                followersCount = it.follower_count
                        )
                    }.toList())
                    view.setData(data)
                },
                onFinally = {
                    view.dismissLoading()
                    mainListRefreshing = false
                }
        )
        compositeSubscription?.add(subscription)
    }

    fun toggleExpertItemSelected(expertItemModel: RecommendExpertDialogViewHolder.Model) {
        // The entry is matched by userId, and its replacement is built from the passed model
        // rather than from the list entry.
        val index = data.indexOfFirst { it.userId == expertItemModel.userId }
        if (index != -1){
            data[index] = expertItemModel.copy(
                    isSelected = !expertItemModel.isSelected
            )
        }
        // The list is resubmitted even when no entry matched.
        view.setData(data)
    }

}
