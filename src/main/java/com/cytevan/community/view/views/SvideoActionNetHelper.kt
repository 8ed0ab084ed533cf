/*
 * Fires collect, praise and follow requests whose results are ignored, and keeps the topic
 * requests' RxJava subscriptions in one shared CompositeSubscription so they can be cancelled
 * together. Until initCompositeSubscription runs the field is null, so requests still run but are
 * not tracked. unsubscribe cancels every tracked request, and an RxJava 1 composite that has been
 * unsubscribed cancels anything added to it later, so another init call is needed before reuse.
 */
package com.cytevan.community.view.views

import com.google.gson.JsonElement
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.network.UserApi
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.helper.AppContextHelper
import rx.subscriptions.CompositeSubscription

object SvideoActionNetHelper {
    private var compositeSubscription: CompositeSubscription? = null


    fun deleteCollect(topicId: String) {
        val observable = TopicDataSource.Factory.get().deleteCollect(topicId)
        // The empty lambda discards the result; the subscription is kept only so it can be
        // cancelled.
        val subscription = observable.serviceSubscribeBy { }
        compositeSubscription?.add(subscription)
    }

    fun deletePraise(topicId: String) {
        val observable = TopicDataSource.Factory.get().deletePraise(topicId)
        val subscription = observable.serviceSubscribeBy { }
        compositeSubscription?.add(subscription)
    }

    /**
     * This goes through a UserApi callback rather than an Observable, so unsubscribe does not
     * cancel it, and success is ignored.
     */
    fun deleteUserFriends(uid: String) {
        UserApi.deleteUserFriends(AppContextHelper.getContext(), uid, object : SimpleCallbackResponseHandler() {
            override fun onJsonDataSuccess(response: JsonElement) {
            }
        })
    }


    fun initCompositeSubscription() {
        compositeSubscription = CompositeSubscription()
    }

    fun postCollect(topicId: String) {
        val observable = TopicDataSource.Factory.get().postCollect(topicId)
        val subscription = observable.serviceSubscribeBy { }
        compositeSubscription?.add(subscription)
    }

    fun postPraise(topicId: String) {
        val observable = TopicDataSource.Factory.get().postPraise(topicId)
        val subscription = observable.serviceSubscribeBy { }
        compositeSubscription?.add(subscription)
    }

    fun postUserFollowers(uid: String) {
        UserApi.postUserFollowers(AppContextHelper.getContext(), uid, object : SimpleCallbackResponseHandler() {
            override fun onJsonDataSuccess(response: JsonElement) {
            }
        })
    }

    fun unsubscribe() {
        if (compositeSubscription != null) {
            compositeSubscription?.unsubscribe()
        }

    }


}
