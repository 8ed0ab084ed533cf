/*
 * Drives the home recommendation feed by paging resource slots from the DataSource repository into
 * one shared list and telling the view how that list changed. loadResourceSlot uses
 * buildRecommendationObservable, which caches the raw page, maps it to TypeViewModel items and
 * turns errors and a 5-second timeout into an empty list; the subscriber then replaces or appends
 * to resourceSlots. Per-item actions find an item by adapter position or content id, call the
 * repository, mutate the item in place, stamp its timestamp and notify that one position.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment

import com.cytevan.core.business_center.manager.CacheManager
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.utils.ShowedResourceSlotManager
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.json.XGsonUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.NormalCourseBean
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.OnlineCourseBean
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.OperateShopArticleBean
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.OpusBean
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.ShortVideoBean
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.TieTopicBean
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.bean.TopicBean
import com.cytevan.extra.activity.main.home_tab_recommend_fragment.model.DataSource
import com.cytevan.extra.activity.main.live_tab_fragment.model.LiveRoomBean

import core.support.unsafeLazy

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Presenter side of Protocol; the view passed to BasePresenterImpl receives every list change and
 * item refresh made here.
 */
class Presenter(view: Protocol.View) : BasePresenterImpl<Protocol.View>(view), Protocol.Presenter {

    /**
     * Page index sent to loadRecommendations. It starts at 0 and grows by one for each non-empty
     * page received in loadResourceSlot's doOnNext, whether that load was a refresh or a
     * load-more.
     */
    private var pageOffset: Int = 0
    /**
     * 是否正在加载资源槽数据
     */
    private var isLoadingResourceSlot: Boolean = false
    /**
     * 数据仓库
     */
    private val repository: DataSource by unsafeLazy {
        // Created on first access through DataSource.Factory.get(), so no repository is obtained
        // until the first request or action needs it.
        DataSource.Factory.get()
    }
    /**
     * 资源槽数据列表
     */
    private val resourceSlots: MutableList<TypeViewModel> = ArrayList()

    /**
     * CACHE_KEY_HOME_RECOMMENDATION is the key saveFirstPageToCache writes page JSON under; being
     * public, it is reachable from outside this class.
     */
    companion object {
        /**
         * 缓存 key
         */
        const val CACHE_KEY_HOME_RECOMMENDATION = "CacheKey:HomeRecommendation"
    }

    /**
     * After a non-empty page this already includes the increment, because doOnNext runs before the
     * subscriber's onNext.
     */
    override fun getPagesOffset(): Int {
        return pageOffset
    }

    /**
     * Returns the live resourceSlots list itself, not a copy, so anything the caller does to it
     * changes the list this presenter indexes by position.
     */
    override fun getResourceSlotsData(): MutableList<TypeViewModel> {
        return resourceSlots
    }

    /**
     * Loads one page of slots. Update.Bottom means load-more and appends; any other Update value
     * replaces the whole list.
     */
    override fun loadResourceSlot(updateType: Update) {
        // Only one load may run at a time; a second call while the flag is set is logged and
        // dropped, not queued. The flag is cleared in onTerminate.
        if (isLoadingResourceSlot) {
            XLogUtil.log().i("[HomeTabRecommendFragment] loadRecommendations updateType: $updateType is loading")
            return
        }
        XLogUtil.log().i("[HomeTabRecommendFragment] loadRecommendations updateType: $updateType is start")
        val isRequestMore = updateType == Update.Bottom
        // Set before subscribing so any call made while the request is in flight is rejected by
        // the check above.
        isLoadingResourceSlot = true
        // Load and mapping errors and the timeout all reach this pipeline as an empty list, so an
        // empty emission is the normal failure signal here.
        val v = buildRecommendationObservable(isRequestMore).compose(RxHelper.applySchedule()).doOnNext {
            // Counts only pages that carried items; an empty page leaves pageOffset unchanged, so
            // the next load-more asks for the same page again.
            if (it.isNotEmpty()) pageOffset++
        }.onTerminateDetach().serviceSubscribeBy(
                {},
                onNext = {
                    XLogUtil.log().i("[HomeTabRecommendFragment] loadRecommendations $updateType , onNext , slots count=${it.size}")
                    if (it.isEmpty()) {
                        // Empty results, including the error and timeout fallbacks, are reported
                        // as a failure and leave resourceSlots untouched.
                        view.onLoadingResourceSlotFailure()
                        return@serviceSubscribeBy
                    }
                    if (!isRequestMore) {
                        // The list is cleared and refilled in place rather than reassigned, so the
                        // reference handed out by getResourceSlotsData stays valid.
                        resourceSlots.clear()
                        resourceSlots.addAll(it)
                        view.onLoadingResourceSlotSuccess(resourceSlots)
                    } else {
                        // Load-more example: with 10 slots shown and 5 new ones, startPosition is
                        // 10 and itemCount is 5, so the view receives (10, 5) after the items are
                        // appended.
                        val startPosition = resourceSlots.size
                        val itemCount = it.size
                        resourceSlots.addAll(it)
                        view.onLoadingResourceSlotRangedChanged(startPosition, itemCount)
                    }
                },
                onDataNotFound = {
                    XLogUtil.log().i("[HomeTabRecommendFragment] loadRecommendations $updateType onDataNotFound")
                    view.onLoadingResourceSlotFailure()
                }, onError = { _, _ ->
            XLogUtil.log().i("[HomeTabRecommendFragment] loadRecommendations $updateType onError")
            view.onLoadingResourceSlotFailure()
        },
                onTerminate = {
                    view.dismissLoading()
                    isLoadingResourceSlot = false
                    XLogUtil.log().i("[[HomeTabRecommendFragment] loadRecommendations updateType: $updateType is end")
                }
        )
        // When compositeSubscription is null the subscription is not kept anywhere, so it cannot
        // be cancelled together with the others.
        compositeSubscription?.apply {
            add(v)
        }
    }

    /**
     * Positions outside 0 until size are ignored. Only the six listed types can be collected; any
     * other slot, such as OnlineCourseBean or LiveRoomBean, falls through the when and nothing
     * happens.
     */
    override fun collectMedia(position: Int) {
        resourceSlots.let {
            if (position >= 0 && it.size > position) {
                val data = it[position]
                when (data) {
                    is OperateShopArticleBean -> collectArticle(data, position)
                    is TopicBean -> collectTopic(data, position)
                    is TieTopicBean -> collectTieTopic(data, position)
                    is OpusBean -> collectOpus(data, position)
                    is NormalCourseBean -> collectNormalCourse(data, position)
                    is ShortVideoBean -> collectShortVideo(data, position)
                }
            }
        }
    }

    /**
     * Follows the author of the slot at position. OnlineCourseBean supplies teacherUserId instead
     * of authorUserId; any other type returns from the whole method before a request is made.
     */
    override fun followAuthor(position: Int) {
        resourceSlots.let {
            if (position >= 0 && it.size > position) {
                // Keeps the exact object shown at this position now, so the reply can tell whether
                // the list changed while the request was in flight.
                val slot = it[position]
                val authorUserId = when (val data = it[position]) {
                    is OperateShopArticleBean -> data.authorUserId
                    is TopicBean -> data.authorUserId
                    is TieTopicBean -> data.authorUserId
                    is OpusBean -> data.authorUserId
                    is NormalCourseBean -> data.authorUserId
                    is OnlineCourseBean -> data.teacherUserId
                    is ShortVideoBean -> data.authorUserId
                    else -> return
                }
                val v = repository.postFollow(authorUserId).serviceSubscribeBy({
                    // Reference check, not equals: if a refresh or other change has put a
                    // different object, or nothing, at this position, the reply is dropped so the
                    // wrong item is not marked as followed.
                    if (resourceSlots.getOrNull(position) !== slot) return@serviceSubscribeBy
                    // Dispatches on type again because isFriend is declared on each bean class
                    // separately; the else branch ends the callback without notifying.
                    when (val bean = resourceSlots[position]) {
                        is OperateShopArticleBean -> bean.isFriend = true
                        is TopicBean -> bean.isFriend = true
                        is TieTopicBean -> bean.isFriend = true
                        is OpusBean -> bean.isFriend = true
                        is NormalCourseBean -> bean.isFriend = true
                        is OnlineCourseBean -> bean.isFriend = true
                        is ShortVideoBean -> bean.isFriend = true
                        else -> return@serviceSubscribeBy
                    }
                    //局部刷新UI时需要操作这个type 标识
                    resourceSlots[position].timestamp = System.currentTimeMillis()
                    // Only this single position is redrawn, after its timestamp was changed above.
                    view.notifyAdapterItemChange(position)
                }, {})
                compositeSubscription?.apply {
                    add(v)
                }
            }
        }
    }

    /**
     * Same bounds check and dispatch as collectMedia, but OpusBean is not among the praise types,
     * so praising an opus does nothing.
     */
    override fun praiseMedia(position: Int) {
        resourceSlots.let {
            if (position >= 0 && it.size > position) {
                val data = it[position]
                when (data) {
                    is OperateShopArticleBean -> praiseArticle(data, position)
                    is TopicBean -> praiseTopic(data, position)
                    is TieTopicBean -> praiseTieTopic(data, position)
                    is NormalCourseBean -> praiseNormalCourse(data, position)
                    is ShortVideoBean -> praiseShortVideo(data, position)
                }
            }
        }
    }

    /**
     * Refetches a live room by id and passes the result through ApplyLiveRoomToBean built around
     * the existing LiveRoomBean, then stamps and redraws the position passed in at call time. A
     * slot that is not a LiveRoomBean is ignored.
     */
    override fun reloadLiveRoom(position: Int) {
        resourceSlots.let {
            if (position >= 0 && it.size > position) {
                (it[position] as? LiveRoomBean)?.also { liveRoom ->
                    val v = repository.getLiveRoom(liveRoom.id).serviceSubscribeBy(onNext = { newBean ->
                        ApplyLiveRoomToBean(liveRoom)(newBean)
                        liveRoom.timestamp = System.currentTimeMillis()
                        view.notifyAdapterItemChange(position)
                    })
                    compositeSubscription?.apply {
                        add(v)
                    }
                }
            }
        }
    }

    /**
     * Mirror of collectMedia over the same six types, calling the matching remove-collect helper.
     */
    override fun unCollectMedia(position: Int) {
        resourceSlots.let {
            if (position >= 0 && it.size > position) {
                val data = it[position]
                when (data) {
                    is OperateShopArticleBean -> unCollectArticle(data, position)
                    is TopicBean -> unCollectTopic(data, position)
                    is TieTopicBean -> unCollectTieTopic(data, position)
                    is OpusBean -> unCollectOpus(data, position)
                    is NormalCourseBean -> unCollectNormalCourse(data, position)
                    is ShortVideoBean -> unCollectShortVideo(data, position)
                }
            }
        }
    }

    /**
     * Mirror of followAuthor: same author id lookup, with OnlineCourseBean using teacherUserId,
     * but it calls deleteFollow and sets isFriend to false.
     */
    override fun unFollowAuthor(position: Int) {
        resourceSlots.let {
            if (position >= 0 && it.size > position) {
                val slot = it[position]
                val authorUserId = when (val data = it[position]) {
                    is OperateShopArticleBean -> data.authorUserId
                    is TopicBean -> data.authorUserId
                    is TieTopicBean -> data.authorUserId
                    is OpusBean -> data.authorUserId
                    is NormalCourseBean -> data.authorUserId
                    is OnlineCourseBean -> data.teacherUserId
                    is ShortVideoBean -> data.authorUserId
                    else -> return
                }
                val v = repository.deleteFollow(authorUserId).serviceSubscribeBy({
                    // Same reference guard as in followAuthor, so a reply for an item that has
                    // since moved or been replaced changes nothing.
                    if (resourceSlots.getOrNull(position) !== slot) return@serviceSubscribeBy
                    when (val bean = resourceSlots[position]) {
                        is OperateShopArticleBean -> bean.isFriend = false
                        is TopicBean -> bean.isFriend = false
                        is TieTopicBean -> bean.isFriend = false
                        is OpusBean -> bean.isFriend = false
                        is NormalCourseBean -> bean.isFriend = false
                        is OnlineCourseBean -> bean.isFriend = false
                        is ShortVideoBean -> bean.isFriend = false
                        else -> return@serviceSubscribeBy
                    }
                    //局部刷新UI时需要操作这个type 标识
                    resourceSlots[position].timestamp = System.currentTimeMillis()
                    view.notifyAdapterItemChange(position)
                }, {})
                compositeSubscription?.apply {
                    add(v)
                }
            }
        }
    }

    /**
     * Mirror of praiseMedia; OpusBean is again not handled.
     */
    override fun unPraiseMedia(position: Int) {
        resourceSlots.let {
            if (position >= 0 && it.size > position) {
                val data = it[position]
                when (data) {
                    is OperateShopArticleBean -> unPraiseArticle(data, position)
                    is TopicBean -> unPraiseTopic(data, position)
                    is TieTopicBean -> unPraiseTieTopic(data, position)
                    is NormalCourseBean -> unPraiseNormalCourse(data, position)
                    is ShortVideoBean -> unPraiseShortVideo(data, position)
                }
            }
        }
    }

    /**
     * Updates the comment count of the first slot whose content id matches id; if none matches,
     * nothing happens and the view is not notified.
     */
    override fun updateCommentCountForMedia(id: String, count: Int) {
        val index: Int = resourceSlots.indexOfFirst {
            it.getContentId().equals(id)
        }
        if (index != -1) {
            val bean = resourceSlots[index]

            // The branch is chosen by viewType code and the bean's class is then checked as well.
            // On a code/class mismatch nothing changes but the view is still notified; codes
            // outside these four return without notifying.
            when (bean.viewType) {
                ViewType.SHORT_VIDEO.code -> if (bean is ShortVideoBean) bean.commentCount = count
                ViewType.TOPIC.code -> if (bean is TopicBean) bean.commentCount = count
                ViewType.OPUS.code -> if (bean is OpusBean) bean.commentCount = count
                ViewType.NORMAL_COURSE.code -> if (bean is NormalCourseBean) bean.commentCount = count
                else -> return
            }

            // No timestamp is stamped here, unlike the other item updates in this class.
            view.notifyAdapterItemChange(index)
        }
    }

    /**
     * Sets recommendGoods on the first slot with this content id, only when that slot is a
     * ShortVideoBean; otherwise nothing changes and the view is not notified.
     */
    override fun updateRecommendProductForShortVideo(id: String, recommendProduct: String) {
        val bean = resourceSlots.firstOrNull {
            it.getContentId() == id
        }
        if (bean is ShortVideoBean) {
            bean.recommendGoods = recommendProduct
            bean.timestamp = System.currentTimeMillis()

            // The index is found again by the same id, so it points at the same first match as
            // bean above.
            val index: Int = resourceSlots.indexOfFirst {
                it.getContentId() == id
            }
            if (index != -1) {
                view.notifyAdapterItemChange(index)
            }
        }
    }

    /**
     * 构建 recommendation observer server data
     * @param isRequestMore 是否需要分页加载下一页数据；否为初始化数据或者主动刷新
     */
    private fun buildRecommendationObservable(isRequestMore: Boolean): Observable<List<TypeViewModel>> {
        // The map returned by ShowedResourceSlotManager.readRecordForMap() is copied into a
        // mutable map and sent with the current pageOffset; it is read each time this method runs.
        val map = ShowedResourceSlotManager.getInstance().readRecordForMap().toMutableMap()
        // Order matters: the raw page is cached before MapToViewModels converts it, and
        // onErrorResumeNext comes before timeout. A failure in loading or mapping therefore
        // becomes an empty list, while a request that emits nothing is cut off after 5 seconds by
        // the fallback.
        return repository.loadRecommendations(map, pageOffset)
                .map {
                    //保存缓存
                    if (!it.isNullOrEmpty() && !isRequestMore) {
                        //一页资源槽数组
                        saveFirstPageToCache(it, CACHE_KEY_HOME_RECOMMENDATION)
                    }
                    // The page passes on unchanged. Caching happens for any non-empty result of a
                    // non-load-more call, and saveFirstPageToCache only schedules work on another
                    // thread.
                    it
                }
                .doOnNext { }
                .map(MapToViewModels)
                .onErrorResumeNext { Observable.just<List<TypeViewModel>>(ArrayList()) }
                .timeout(5, TimeUnit.SECONDS, Observable.just(mutableListOf<TypeViewModel>()).doOnNext {
                    // Timeout fallback: emits an empty list, which loadResourceSlot reports as a
                    // failure without advancing pageOffset.
                    XLogUtil.log().i("[HomeTabRecommendFragment] loadRecommendations timeout, return empty list")
                })
    }

    /**
     * In the first callback, the bean captured at call time is marked praised, its count is raised
     * by one, and the position captured at call time is redrawn. The onError callback is empty, so
     * errors leave the bean as it was.
     */
    private fun praiseArticle(bean: OperateShopArticleBean, position: Int) {
        val v = repository.postArticlePraise(bean.id).serviceSubscribeBy({
            bean.isPraised = true
            bean.praiseCount += 1
            bean.timestamp = System.currentTimeMillis()
            view.notifyAdapterItemChange(position)
        }, onError = { _, _ -> })
        compositeSubscription?.apply {
            add(v)
        }
    }

    /**
     * Lowers collectCount but never below zero: a count of 0 becomes -1 and is then reset to 0.
     */
    private fun unCollectArticle(bean: OperateShopArticleBean, position: Int) {
        val v = repository.deleteArticleCollect(bean.id).serviceSubscribeBy({
            bean.isCollected = false
            bean.collectCount -= 1
            if (bean.collectCount < 0) bean.collectCount = 0
            bean.timestamp = System.currentTimeMillis()
            view.notifyAdapterItemChange(position)
        }, onError = { _, _ -> })
        compositeSubscription?.apply {
            add(v)
        }
    }

    /**
     * Same zero floor for praiseCount as for collectCount in unCollectArticle.
     */
    private fun unPraiseArticle(bean: OperateShopArticleBean, position: Int) {
        val v = repository.deleteArticlePraise(bean.id).serviceSubscribeBy({
            bean.isPraised = false
            bean.praiseCount -= 1
            if (bean.praiseCount < 0) bean.praiseCount = 0
            bean.timestamp = System.currentTimeMillis()
            view.notifyAdapterItemChange(position)
        }, onError = { _, _ -> })
        compositeSubscription?.apply {
            add(v)
        }
    }

    /**
     * Topics use the topic praise endpoint with the topic's id; the bean update follows
     * praiseArticle.
     */
    private fun praiseTopic(bean: TopicBean, position: Int) {
        val v = repository.postTopicPraise(bean.id).serviceSubscribeBy({
            bean.isPraised = true
            bean.praiseCount += 1
            bean.timestamp = System.currentTimeMillis()
            view.notifyAdapterItemChange(position)
        }, onError = { _, _ -> })
        compositeSubscription?.apply {
            add(v)
        }
    }

    /**
     * Removes a topic collect through deleteTopicCollect, with the same zero floor on
     * collectCount.
     */
    private fun unCollectTopic(bean: TopicBean, position: Int) {
        val v = repository.deleteTopicCollect(bean.id).serviceSubscribeBy({
            bean.isCollected = false
            bean.collectCount -= 1
            if (bean.collectCount < 0) bean.collectCount = 0
            bean.timestamp = System.currentTimeMillis()
            view.notifyAdapterItemChange(position)
        }, onError = { _, _ -> })
        compositeSubscription?.apply {
            add(v)
        }
    }

    /**
     * Removes a topic praise through deleteTopicPraise, with the same zero floor on praiseCount.
     */
    private fun unPraiseTopic(bean: TopicBean, position: Int) {
        val v = repository.deleteTopicPraise(bean.id).serviceSubscribeBy({
            bean.isPraised = false
            bean.praiseCount -= 1
            if (bean.praiseCount < 0) bean.praiseCount = 0
            bean.timestamp = System.currentTimeMillis()
            view.notifyAdapterItemChange(position)
        }, onError = { _, _ -> })
        compositeSubscription?.apply {
            add(v)
        }
    }

    /**
     * Adds one to collectCount and marks the article collected; the onError callback is empty.
     */
    private fun collectArticle(bean: OperateShopArticleBean, position: Int) {
        val v = repository.postArticleCollect(bean.id).serviceSubscribeBy({
            bean.isCollected = true
            bean.collectCount += 1
            bean.timestamp = System.currentTimeMillis()
            view.notifyAdapterItemChange(position)
        }, onError = { _, _ -> })
        compositeSubscription?.apply {
            add(v)
        }
    }

    /**
     * Tie topics are praised through the topic endpoint, postTopicPraise, using the tie topic's
     * own id.
     */
    private fun praiseTieTopic(bean: TieTopicBean, position: Int) {
        val v = repository.postTopicPraise(bean.id).serviceSubscribeBy({
            bean.isPraised = true
            bean.praiseCount += 1
            bean.timestamp = System.currentTimeMillis()
            view.notifyAdapterItemChange(position)
        }, onError = { _, _ -> })
        compositeSubscription?.apply {
            add(v)
        }
    }

    /**
     * Tie topics share the topic endpoint deleteTopicCollect as well.
     */
    private fun unCollectTieTopic(bean: TieTopicBean, position: Int) {
        val v = repository.deleteTopicCollect(bean.id).serviceSubscribeBy({
            bean.isCollected = false
            bean.collectCount -= 1
            if (bean.collectCount < 0) bean.collectCount = 0
            bean.timestamp = System.currentTimeMillis()
            view.notifyAdapterItemChange(position)
        }, onError = { _, _ -> })
        compositeSubscription?.apply {
            add(v)
        }
    }

    /**
     * Tie topics share deleteTopicPraise; praiseCount is floored at zero.
     */
    private fun unPraiseTieTopic(bean: TieTopicBean, position: Int) {
        val v = repository.deleteTopicPraise(bean.id).serviceSubscribeBy({
            bean.isPraised = false
            bean.praiseCount -= 1
            if (bean.praiseCount < 0) bean.praiseCount = 0
            bean.timestamp = System.currentTimeMillis()
            view.notifyAdapterItemChange(position)
        }, onError = { _, _ -> })
        compositeSubscription?.apply {
            add(v)
        }
    }

    /**
     * Adds a topic collect through postTopicCollect and raises collectCount by one.
     */
    private fun collectTopic(bean: TopicBean, position: Int) {
        val v = repository.postTopicCollect(bean.id).serviceSubscribeBy({
            bean.isCollected = true
            bean.collectCount += 1
            bean.timestamp = System.currentTimeMillis()
            view.notifyAdapterItemChange(position)
        }, onError = { _, _ -> })
        compositeSubscription?.apply {
            add(v)
        }
    }

    /**
     * Short videos are also praised through postTopicPraise, with the short video's id.
     */
    private fun praiseShortVideo(bean: ShortVideoBean, position: Int) {
        val v = repository.postTopicPraise(bean.id).serviceSubscribeBy({
            bean.isPraised = true
            bean.praiseCount += 1
            bean.timestamp = System.currentTimeMillis()
            view.notifyAdapterItemChange(position)
        }, onError = { _, _ -> })
        compositeSubscription?.apply {
            add(v)
        }
    }

    /**
     * Short videos use deleteTopicCollect; collectCount is floored at zero.
     */
    private fun unCollectShortVideo(bean: ShortVideoBean, position: Int) {
        val v = repository.deleteTopicCollect(bean.id).serviceSubscribeBy({
            bean.isCollected = false
            bean.collectCount -= 1
            if (bean.collectCount < 0) bean.collectCount = 0
            bean.timestamp = System.currentTimeMillis()
            view.notifyAdapterItemChange(position)
        }, onError = { _, _ -> })
        compositeSubscription?.apply {
            add(v)
        }
    }

    /**
     * Short videos use deleteTopicPraise; praiseCount is floored at zero.
     */
    private fun unPraiseShortVideo(bean: ShortVideoBean, position: Int) {
        val v = repository.deleteTopicPraise(bean.id).serviceSubscribeBy({
            bean.isPraised = false
            bean.praiseCount -= 1
            if (bean.praiseCount < 0) bean.praiseCount = 0
            bean.timestamp = System.currentTimeMillis()
            view.notifyAdapterItemChange(position)
        }, onError = { _, _ -> })
        compositeSubscription?.apply {
            add(v)
        }
    }

    /**
     * Tie topics are collected through postTopicCollect.
     */
    private fun collectTieTopic(bean: TieTopicBean, position: Int) {
        val v = repository.postTopicCollect(bean.id).serviceSubscribeBy({
            bean.isCollected = true
            bean.collectCount += 1
            bean.timestamp = System.currentTimeMillis()
            view.notifyAdapterItemChange(position)
        }, onError = { _, _ -> })
        compositeSubscription?.apply {
            add(v)
        }
    }

    /**
     * Normal courses have their own endpoints; this one is postCoursePraise.
     */
    private fun praiseNormalCourse(bean: NormalCourseBean, position: Int) {
        val v = repository.postCoursePraise(bean.id).serviceSubscribeBy({
            bean.isPraised = true
            bean.praiseCount += 1
            bean.timestamp = System.currentTimeMillis()
            view.notifyAdapterItemChange(position)
        }, onError = { _, _ -> })
        compositeSubscription?.apply {
            add(v)
        }
    }

    /**
     * Removes a course collect through deleteCourseCollect, with collectCount floored at zero.
     */
    private fun unCollectNormalCourse(bean: NormalCourseBean, position: Int) {
        val v = repository.deleteCourseCollect(bean.id).serviceSubscribeBy({
            bean.isCollected = false
            bean.collectCount -= 1
            if (bean.collectCount < 0) bean.collectCount = 0
            bean.timestamp = System.currentTimeMillis()
            view.notifyAdapterItemChange(position)
        }, onError = { _, _ -> })
        compositeSubscription?.apply {
            add(v)
        }
    }

    /**
     * Removes a course praise through deleteCoursePraise, with praiseCount floored at zero.
     */
    private fun unPraiseNormalCourse(bean: NormalCourseBean, position: Int) {
        val v = repository.deleteCoursePraise(bean.id).serviceSubscribeBy({
            bean.isPraised = false
            bean.praiseCount -= 1
            if (bean.praiseCount < 0) bean.praiseCount = 0
            bean.timestamp = System.currentTimeMillis()
            view.notifyAdapterItemChange(position)
        }, onError = { _, _ -> })
        compositeSubscription?.apply {
            add(v)
        }
    }

    /**
     * Short videos are collected through postTopicCollect, like topics.
     */
    private fun collectShortVideo(bean: ShortVideoBean, position: Int) {
        val v = repository.postTopicCollect(bean.id).serviceSubscribeBy({
            bean.isCollected = true
            bean.collectCount += 1
            bean.timestamp = System.currentTimeMillis()
            view.notifyAdapterItemChange(position)
        }, onError = { _, _ -> })
        compositeSubscription?.apply {
            add(v)
        }
    }

    /**
     * Opus items have their own collect endpoints; this removes one with a zero floor on
     * collectCount.
     */
    private fun unCollectOpus(bean: OpusBean, position: Int) {
        val v = repository.deleteOpusCollect(bean.id).serviceSubscribeBy({
            bean.isCollected = false
            bean.collectCount -= 1
            if (bean.collectCount < 0) bean.collectCount = 0
            bean.timestamp = System.currentTimeMillis()
            view.notifyAdapterItemChange(position)
        }, onError = { _, _ -> })
        compositeSubscription?.apply {
            add(v)
        }
    }

    /**
     * Adds an opus collect through postOpusCollect and raises collectCount by one.
     */
    private fun collectOpus(bean: OpusBean, position: Int) {
        val v = repository.postOpusCollect(bean.id).serviceSubscribeBy({
            bean.isCollected = true
            bean.collectCount += 1
            bean.timestamp = System.currentTimeMillis()
            view.notifyAdapterItemChange(position)
        }, onError = { _, _ -> })
        compositeSubscription?.apply {
            add(v)
        }
    }

    /**
     * Adds a course collect through postCourseCollect and raises collectCount by one.
     */
    private fun collectNormalCourse(bean: NormalCourseBean, position: Int) {
        val v = repository.postCourseCollect(bean.id).serviceSubscribeBy({
            bean.isCollected = true
            bean.collectCount += 1
            bean.timestamp = System.currentTimeMillis()
            view.notifyAdapterItemChange(position)
        }, onError = { _, _ -> })
        compositeSubscription?.apply {
            add(v)
        }
    }


    /**
     * 把第一页数据保存到缓存中
     * @param data 带存储的数据
     * @param key 存储key
     */
    private fun saveFirstPageToCache(data: Any, key: String) {
        // Serializes data to JSON with XGsonUtil and stores it in CacheManager under key on a new
        // thread; the outcome is only logged, on the main thread. This subscription is not added
        // to compositeSubscription.
        XLogUtil.log().i("[saveFirstPageResourceSlotToCache]")
        Observable.just(data).map {
            val json = XGsonUtil.objectToJson(data)
            CacheManager.get(context).put(key, json)
            // Returns the input unchanged; the emitted value is used only to trigger the success
            // log.
            data
        }.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    XLogUtil.log().i("[saveFirstPageResourceSlotToCache] key:$key success")
                }, {
                    XLogUtil.log().i("[saveFirstPageResourceSlotToCache] key:$key error")
                })
    }
}
