/*
 * Turns a nullable list of feeds into an RxJava Observable of view models for a community list.
 * Each feed becomes one adapter model, picked by its number of covers: zero covers gives a text
 * unit, one gives a single-image unit, and two or more give a grid unit. All three share the same
 * author, time, counter, route, share and collect fields, and differ only in how the covers are
 * mapped. A null input becomes an error Observable; any other input becomes one emission of the
 * full list. Because call takes a list and returns an Observable, it can be passed to flatMap.
 */
package com.cytevan.community.model.transformer

import com.cytevan.community.view.viewholder.CommunityUnitGridAdapterModel
import com.cytevan.community.view.viewholder.CommunityUnitImageAdapterModel
import com.cytevan.community.view.viewholder.CommunityUnitTextAdapterModel
import com.cytevan.community.view.viewholder.model.BaseCommunityUnitModel
import com.cytevan.community.view.viewholder.model.CommunityUnitImageModel
import com.cytevan.core.business_center.models.FeedModel
import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.utils.TimeUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import rx.Observable
import rx.functions.Func1

/**
 * Holds no fields, so one instance can be reused for any number of calls.
 */
class FeedsToHoldersTransformer : Func1<List<FeedModel>?, Observable<List<TypeViewModel>>> {
    /**
     * Builds every model before wrapping the result, so all mapping runs on the thread that
     * invokes call. An empty input list gives an Observable that emits an empty list, not an
     * error.
     */
    override fun call(topic: List<FeedModel>?): Observable<List<TypeViewModel>> {
        return if (null == topic) {
            // Subscribers see onError with the message "NULL" for a missing list, not an empty
            // list, so they must handle onError.
            Observable.error(Throwable("NULL"))
        } else {
          // The capacity equals topic.size because exactly one model is added per feed, so the
          // output keeps the input's order and length. Returning this list as List<TypeViewModel>
          // relies on BaseCommunityUnitModel being a TypeViewModel.
          val typeViewModelList = ArrayList<BaseCommunityUnitModel>(topic.size).also { datas ->
                topic.forEach { feedModel: FeedModel ->
                    when (feedModel.covers.size) {
                        // The text unit leaves out cover data entirely. As in the other branches,
                        // null ids, avatar url, hanging mark, verified type, uid, route and topic
                        // id fall back to an empty string through the elvis operator.
                        0 -> //不带图
                            datas.add(CommunityUnitTextAdapterModel(
                                    feedModel.feed_id ?: "",
                                    feedModel.author.avatar.m.url ?: "",
                                    feedModel.author.hanging_mark?:"",
                                    feedModel.author.verified_type ?: "",
                                    feedModel.author.uid?: "",
                                    feedModel.author.nickname.toString(),
                                    TimeUtil.getTimeString(feedModel.create_time),
                                    false,
                                    content = if (feedModel.type == "opus") {
                                        ""
                                    } else {
                                        // A feed of type "opus" gets empty content and
                                        // hideTailAndOperation set to true. Any other type keeps
                                        // its summary as content and shows the tail and
                                        // operations. The same rule is repeated in all three
                                        // branches, so a change to it must be made in each.
                                        feedModel.summary.toString()
                                    },
                                    hideTailAndOperation = feedModel.type == "opus",
                                    tailTab = feedModel.group.name.toString(),
                                    0,
                                    commentAmount = feedModel.comment_count,
                                    likeAmount = feedModel.praise_count,
                                    praised = feedModel.isPraised,
                                    appRoute = feedModel.app_route ?: "",
                                    shareEntity = feedModel.sns_share_entity,
                                    topicId = feedModel.topic_id ?: "",
                                    collected = feedModel.isCollected,
                                    collectCount = feedModel.collect_count
                            ))
                        // The single cover is cast to ImageCollectionModel. If it is another type,
                        // the ClassCastException is thrown out of call itself rather than
                        // delivered through onError, because the Observable is only created after
                        // the loop finishes. This branch uses the cover's l url.
                        1 -> // 图片
                            datas.add(CommunityUnitImageAdapterModel(
                                    feedModel.feed_id.toString(),
                                    feedModel.author.avatar.m.url ?: "",
                                    feedModel.author.hanging_mark ?: "",
                                    feedModel.author.verified_type ?: "",
                                    feedModel.author.uid?: "",
                                    feedModel.author.nickname.toString(),
                                    TimeUtil.getTimeString(feedModel.create_time),
                                    false,
                                    content = if (feedModel.type == "opus") {
                                        ""
                                    } else {
                                        feedModel.summary.toString()
                                    },
                                    contentImage = CommunityUnitImageModel(
                                            ((feedModel.covers[0] as ImageCollectionModel).l.url.toString()),
                                            ((feedModel.covers[0] as ImageCollectionModel).image_id.toString()),
                                            feedModel.covers[0] as ImageCollectionModel
                                    ),
                                    hideTailAndOperation = feedModel.type == ("opus"),
                                    tailTab = feedModel.group.name.toString(),
                                    0,
                                    commentAmount = feedModel.comment_count,
                                    likeAmount = feedModel.praise_count,
                                    praised = feedModel.isPraised,
                                    appRoute = feedModel.app_route ?: "",
                                    shareEntity = feedModel.sns_share_entity,
                                    topicId = feedModel.topic_id ?: "",
                                    collected = feedModel.isCollected,
                                    collectCount = feedModel.collect_count
                            ))

                        else -> // 多图
                            datas.add(CommunityUnitGridAdapterModel(
                                    feedModel.feed_id.toString(),
                                    feedModel.author.avatar.m.url ?: "",
                                    feedModel.author.hanging_mark ?: "",
                                    feedModel.author.verified_type ?: "",
                                    feedModel.author.uid?: "",
                                    feedModel.author.nickname.toString(),
                                    TimeUtil.getTimeString(feedModel.create_time),
                                    false,
                                    content = if (feedModel.type == "opus") {
                                        ""
                                    } else {
                                        feedModel.summary.toString()
                                    },
                                    contentImageList = Array(feedModel.covers.size) {
                                        // The grid uses each cover's m url, not the l url used for
                                        // a single image. Array(size) builds the entries by index,
                                        // so three covers give three image models in cover order.
                                        // Each element is cast the same way as in the single-image
                                        // branch.
                                        CommunityUnitImageModel(
                                                ((feedModel.covers[it] as ImageCollectionModel).m.url.toString()),
                                                ((feedModel.covers[it] as ImageCollectionModel).image_id.toString()),
                                                feedModel.covers[it] as ImageCollectionModel
                                        )
                                    }.toList(),
                                    hideTailAndOperation = feedModel.type == "opus",
                                    tailTab = feedModel.group.name.toString(),
                                    0,
                                    commentAmount = feedModel.comment_count,
                                    likeAmount = feedModel.praise_count,
                                    praised = feedModel.isPraised,
                                    appRoute = feedModel.app_route ?: "",
                                    shareEntity = feedModel.sns_share_entity,
                                    topicId = feedModel.topic_id ?: "",
                                    collected = feedModel.isCollected,
                                    collectCount = feedModel.collect_count
                            ))
                    }
                }
            }
            // Emits the one prebuilt list and then completes. Every subscription receives that
            // same list instance, since the mapping is not run again on subscribe.
            Observable.just(typeViewModelList)
        }
    }
}
