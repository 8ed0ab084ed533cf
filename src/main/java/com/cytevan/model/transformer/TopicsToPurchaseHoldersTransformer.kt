/*
 * Converts a list of community topics into purchase-list view models as an RxJava Func1. A null
 * list becomes an error Observable. Otherwise it emits a single list with one
 * UnitPurchaseAdapterModel per topic, and a missing id, URL, uid or verified type becomes an empty
 * string.
 */
package com.cytevan.model.transformer

import com.cytevan.core.business_center.models.community.TopicModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.views.viewholder.UnitPurchaseAdapterModel

import rx.Observable
import rx.functions.Func1

class TopicsToPurchaseHoldersTransformer(): Func1<List<TopicModel>?,Observable<List<TypeViewModel>>> {
    override fun call(topic: List<TopicModel>?): Observable<List<TypeViewModel>> {
        return if (topic == null){
            Observable.error(Throwable("NULL"))
        }else{
            Observable.just(topic.map { topic ->
                 UnitPurchaseAdapterModel(topic.topic_id ?: "").apply {
                    // A string template turns a null summary or nickname into the text "null", not
                    // an empty string.
                    content = "${topic.summary}"
                    avatarUrl = topic.author?.avatar?.m?.url ?: ""
                    userId = topic.author?.uid ?: ""
                    username = "${topic.author?.nickname}"
                    verifiedType = topic.author?.verified_type ?: ""
                    coverUrl = topic.front_cover?.m?.url ?: ""
                }
            })
        }
    }

}
