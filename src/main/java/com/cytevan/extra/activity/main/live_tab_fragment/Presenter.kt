/*
 * Presenter for a feed tab that merges the live rooms now on air with a page of short videos into
 * one list of TypeViewModel items and keeps that list in memory for the view. loadData zips the
 * two repository streams, and ListMerger puts the rooms ahead of the videos in each batch. Short
 * videos are paged by sending back the ids already received. Follow, collect and praise calls
 * change the bean at a list position only after the repository call returns, refresh its
 * timestamp, and then resubmit the whole list.
 */
package com.cytevan.extra.activity.main.live_tab_fragment

import com.cytevan.core.business_center.models.community.LiveRoomModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.business_center.model.pojo.community.TopicPojo
import com.cytevan.extra.activity.main.live_tab_fragment.model.IDataSource
import com.cytevan.extra.activity.main.live_tab_fragment.model.LiveRoomBean
import com.cytevan.extra.activity.main.live_tab_fragment.model.ShortVideoBean
import core.support.unsafeLazy
import rx.Observable
import rx.functions.Func1
import rx.functions.Func2

/**
 * presenter
 */

class Presenter(view: Protocol.View) : BasePresenterImpl<Protocol.View>(view), Protocol.Presenter {

    private val repository: IDataSource by unsafeLazy { IDataSource.Factory.get() }

    /**
     * Comma-separated ids of every short video received so far, sent with each request and
     * extended after each response; a refreshing loadData(false) does not clear it.
     */
    private val displayedShortVideoIds = StringBuilder()
    /**
     * The list handed to the view; the position arguments of the follow, collect and praise
     * methods index into it.
     */
    private val data: MutableList<TypeViewModel> = mutableListOf()

    override fun getData(): List<TypeViewModel> = data

    /**
     * Set on subscribe and cleared on terminate, so a loadData call made while a load is running
     * is dropped rather than queued.
     */
    private var loading = false

    override fun loadData(isLoadMore: Boolean) {
        if (loading) {
            return
        }
        compositeSubscription?.add(
                Observable.zip(loadLiveRooms().doOnNext {
                    // On load-more, rooms already listed but missing from the fresh response are
                    // marked ended; for example, if data holds rooms A and B and the response has
                    // B and C, A gets status 2.
                    if (!isLoadMore) return@doOnNext
                    val existIds = it.map { it.getContentId() }
                    // view type 200 marks a live room item
                    val currentDataExistIds = data.filter { it.viewType == 200 }
                    currentDataExistIds.forEach { model ->
                        if (!existIds.contains(model.getContentId())) {
                            val live = (model as? LiveRoomBean) ?: return@forEach
                            // rooms no longer on air get status 2
                            live.status = 2
                        }
                    }
                }.map {
                    // A refresh keeps the fresh rooms whole because data is cleared below; on
                    // load-more, rooms already listed are dropped, so in the example above only C
                    // is appended.
                    if (!isLoadMore) return@map it
                    it.filter { new ->
                        data.filter { it.viewType == 200 }.firstOrNull { new.getContentId() == it.getContentId() } == null
                    }
                }, loadShortVideos(), ListMerger.instance).serviceSubscribeBy(doOnSubscribe = {
                    loading = true
                }, doOnResponse = {
                    if (!isLoadMore) {
                        // A refresh replaces the list and load-more appends to it, so duplicate
                        // live rooms are kept out only by the filter above.
                        data.clear()
                    }
                    data.addAll(it)
                    view.loadDataSuccess(isLoadMore, data)
                }, doOnTerminate = {
                    loading = false
                })
        )
    }

    /**
     * Updates the listed room whose id matches the response's room_id; if no such room is in data,
     * the response is ignored.
     */
    override fun reloadLiveRoom(id: String) {
        compositeSubscription?.add(repository.getLiveRoom(id)
                .serviceSubscribeBy(doOnResponse = { room ->
                    val bean = data.filterIsInstance<LiveRoomBean>().firstOrNull { it.id == room.room_id } ?: return@serviceSubscribeBy
                    bean.status = room.status
                    bean.duration = room.duration.toLong()
                    bean.viewCount = room.watched_count
                    bean.timestamp = System.currentTimeMillis()
                    view.submitDataSource(data)
                }))
    }


    /**
     * Out-of-range positions and items that are not short videos are ignored; the second block
     * adds one to the cached user's friend_count.
     */
    override fun followAuthor(position: Int) {
        if (position < 0 || position >= data.size) {
            return
        }
        val bean = data[position] as? ShortVideoBean ?: return

        compositeSubscription?.add(repository.postFollow(bean.authorUserId)
                .serviceSubscribeBy({
                    bean.isFriend = true
                    bean.timestamp = System.currentTimeMillis()
                    view.submitDataSource(data)
                }, {
                    UserDataUtil.getInstance().userData.let {
                        it.friend_count = it.friend_count + 1
                    }
                }))
    }

    /**
     * Mirrors followAuthor, clearing isFriend and taking one off the cached friend_count.
     */
    override fun unFollowAuthor(position: Int) {
        if (position < 0 || position >= data.size) {
            return
        }
        val bean = data[position] as? ShortVideoBean ?: return
        compositeSubscription?.add(repository.deleteFollow(bean.authorUserId)
                .serviceSubscribeBy({
                    bean.isFriend = false
                    bean.timestamp = System.currentTimeMillis()
                    view.submitDataSource(data)
                }, {
                    UserDataUtil.getInstance().userData.let {
                        it.friend_count = it.friend_count - 1
                    }
                }))
    }

    /**
     * The collect count is incremented locally instead of being reread from the server.
     */
    override fun collectShortVideo(position: Int) {
        if (position < 0 || position >= data.size) {
            return
        }
        val bean = data[position] as? ShortVideoBean ?: return
        compositeSubscription?.add(repository.postCollect(bean.id)
                .serviceSubscribeBy({
                    bean.collected = true
                    bean.collectCount = bean.collectCount + 1
                    bean.timestamp = System.currentTimeMillis()
                    view.submitDataSource(data)
                }, {}))
    }

    /**
     * Mirrors collectShortVideo, clearing collected and decrementing the local count.
     */
    override fun unCollectShortVideo(position: Int) {
        if (position < 0 || position >= data.size) {
            return
        }
        val bean = data[position] as? ShortVideoBean ?: return
        compositeSubscription?.add(repository.deleteCollect(bean.id)
                .serviceSubscribeBy({
                    bean.collected = false
                    bean.collectCount = bean.collectCount - 1
                    bean.timestamp = System.currentTimeMillis()
                    view.submitDataSource(data)
                }, {}))
    }

    /**
     * Like collectShortVideo, this sets praised and adds one to the local praise count after the
     * call returns.
     */
    override fun praiseShortVideo(position: Int) {
        if (position < 0 || position >= data.size) {
            return
        }
        val bean = data[position] as? ShortVideoBean ?: return
        compositeSubscription?.add(repository.postPraise(bean.id)
                .serviceSubscribeBy({
                    bean.praised = true
                    bean.praiseCount = bean.praiseCount + 1
                    bean.timestamp = System.currentTimeMillis()
                    view.submitDataSource(data)
                }, {}))
    }

    /**
     * Mirrors praiseShortVideo, clearing praised and decrementing the local count.
     */
    override fun unPraiseShortVideo(position: Int) {
        if (position < 0 || position >= data.size) {
            return
        }
        val bean = data[position] as? ShortVideoBean ?: return
        compositeSubscription?.add(repository.deletePraise(bean.id)
                .serviceSubscribeBy({
                    bean.praised = false
                    bean.praiseCount = bean.praiseCount - 1
                    bean.timestamp = System.currentTimeMillis()
                    view.submitDataSource(data)
                }, {}))
    }

    /**
     * Only the first short video with this topic id is updated; if none is listed, nothing is
     * submitted.
     */
    override fun updateCommentCount(topicId: String, count: Int) {
        data.filterIsInstance<ShortVideoBean>().firstOrNull { it.id == topicId }?.let {
            it.commentCount = count
            it.timestamp = System.currentTimeMillis()
            view.submitDataSource(data)
        }
    }

    /**
     * Same lookup as updateCommentCount; only the recommendGoods string of the first match
     * changes.
     */
    override fun updateRecommendGoods(topicId: String, recommendGoods: String) {
        data.filterIsInstance<ShortVideoBean>().firstOrNull { it.id == topicId }?.let {
            it.recommendGoods = recommendGoods
            it.timestamp = System.currentTimeMillis()
            view.submitDataSource(data)
        }
    }

    /**
     * Any error from the live-room request becomes an empty list, so the zip in loadData still
     * emits the short videos.
     */
    private fun loadLiveRooms() = repository.getLiveOnAir()
            .map(LiveRoomModelMapper.instance)
            .onErrorResumeNext(LiveRoomsErrorFallback.instance)

    /**
     * After each response its ids are appended; for example, "a,b" followed by a response of c and
     * d becomes "a,b,c,d".
     */
    private fun loadShortVideos() =
            repository.getShortVideoList(displayedShortVideoIds.toString())
                    .map(ShortVideoTopicFilter.instance)
                    .map(TopicToShortVideoMapper.instance)
                    .doOnNext { list ->
                        if (displayedShortVideoIds.isNotEmpty()) {
                            displayedShortVideoIds.append(",")
                        }
                        displayedShortVideoIds.append(list.joinToString(",") { it.id })
                    }

    /**
     * Keeps only topics that have a non-blank topic_id and a shortVideo object.
     */
    private class ShortVideoTopicFilter : Func1<List<TopicPojo>, List<TopicPojo>> {
        override fun call(it: List<TopicPojo>) = it.filter { !it.topic_id.isNullOrBlank() && it.shortVideo != null }

        companion object {
            val instance = ShortVideoTopicFilter()
        }
    }

    private class TopicToShortVideoMapper : Func1<List<TopicPojo>, List<ShortVideoBean>> {
        /**
         * Also drops topics whose short video has a null or empty item list before converting them
         * with ShortVideoBean.toBean.
         */
        override fun call(it: List<TopicPojo>) = it.filter { it.shortVideo?.items?.isNotEmpty() ?: false }.map(ShortVideoBean.Companion::toBean)

        companion object {
            val instance = TopicToShortVideoMapper()
        }
    }


    private class ListMerger : Func2<List<LiveRoomBean>, List<ShortVideoBean>, List<TypeViewModel>> {

        /**
         * Builds a new list each time, with live rooms first and then short videos, keeping the
         * order of each input.
         */
        override fun call(liveRoomModels: List<LiveRoomBean>, shortVideos: List<ShortVideoBean>): List<TypeViewModel> {
            val result = mutableListOf<TypeViewModel>()
            result.addAll(liveRoomModels)
            result.addAll(shortVideos)
            return result
        }

        companion object {

            val instance = ListMerger()
        }
    }

    private class LiveRoomsErrorFallback : Func1<Throwable, Observable<out List<LiveRoomBean>>> {

        /**
         * Discards the throwable and emits one empty list, which completes the live-room stream
         * without an error.
         */
        override fun call(throwable: Throwable) = Observable.just<List<LiveRoomBean>>(listOf())

        companion object {

            val instance = LiveRoomsErrorFallback()
        }
    }

    private class LiveRoomModelMapper : Func1<List<LiveRoomModel>, List<LiveRoomBean>> {
        override fun call(it: List<LiveRoomModel>) = it.map {
            // A play_url_type of "rtmp" maps to 0 and any other value, including null, maps to 1;
            // a null room id, play URL, cover URL or host nickname becomes an empty string.
            LiveRoomBean(it.room_id ?: "",
                    it.channel.play_url ?: "",
                    if (it.channel.play_url_type == "rtmp") 0 else 1,
                    it.cover?.m?.url ?: "",
                    it.status,
                    it.host.nickname ?: "",
                    it.name,
                    it.duration.toLong(),
                    it.watched_count)
        }

        companion object {

            val instance = LiveRoomModelMapper()
        }
    }
}
