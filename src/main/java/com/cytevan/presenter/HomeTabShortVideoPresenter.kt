/*
 * Feeds a short-video tab screen, turning a top banner ad and pages of short-video topics into one
 * list of view models for the view. A refresh (Top) zips the banner request with the first video
 * request, while a Bottom load appends only further videos. Three pieces of state are shared by
 * these paths: the displayed view models, a parallel list of SvideoBean objects and a
 * comma-separated string of loaded topic ids that is passed on each video request. A refresh
 * clears the beans and ids before the next video request is built. Collect and uncollect calls
 * flip the flag at once and revert it if the request fails.
 */
package com.cytevan.presenter

import com.google.gson.JsonObject
import com.cytevan.activity.R
import com.cytevan.core.business_center.data.repository.CommonDataSource
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.model.bean.EmptyViewBean
import com.cytevan.core.business_center.model.bean.ErrorViewBean
import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.model.pojo.community.TopicPojo
import com.cytevan.core.business_center.model.pojo.slot.HBannerViewModel
import com.cytevan.core.business_center.model.pojo.slot.HRecommendBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotBannerType
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.model.transformer.SvideoBeanTransformerHelper
import com.cytevan.core.business_center.models.AdvertisingModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.GeneralApi
import com.cytevan.core.business_center.network.base.RxSubscriber
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.enums.Update.Bottom
import com.cytevan.core.support.enums.Update.Top
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.core.support.utils.XLogUtil
import core.support.unsafeLazy
import rx.Observable
import rx.functions.Func1
import rx.functions.Func2

/**
 * Every network subscription is added to the base presenter's compositeSubscription, and the view
 * is updated only from subscriber callbacks.
 */
class HomeTabShortVideoPresenter(view: HomeTabShortVideoProtocol.View) : BasePresenterImpl<HomeTabShortVideoProtocol.View>(view), HomeTabShortVideoProtocol.Presenter{
    private val topicDataSource by unsafeLazy { TopicDataSource.Factory.get() }
    private val commonDataSource by unsafeLazy { CommonDataSource.Factory.get() }

    /**
     * The list the view is currently showing. A refresh replaces it, a Bottom load appends to it
     * and collect calls patch it. The view always receives a toList() copy, so later edits here do
     * not alter a list the view already holds.
     */
    private val viewModels = mutableListOf<TypeViewModel>()
    /**
     * Holds one bean per topic kept by ShortVideoTopicFilter, in load order, across all pages
     * since the last refresh.
     */
    private val svideoBeanList = mutableListOf<SvideoBean>()

    /**
     * Returns the backing mutable list itself rather than a copy, so callers see later appends and
     * clears.
     */
    override fun getSvideoBeanList(): List<SvideoBean> = svideoBeanList

    // Comma-separated topic ids of the short videos loaded so far
    private val displayedShortVideoIds = StringBuilder()

    /**
     * A failed banner request is mapped to null instead of an error, so the zip in loadData still
     * emits and the video list can load without a banner.
     */
    private fun getTopBannerObservable() = commonDataSource
            .getAdvertising(GeneralApi.AdType.video_tab_top_banner, false)
            .map(TopBannerMapper)
            .onErrorReturn(ErrorToNullMapper)

    /**
     * The id string is read when this observable is built, so each request carries the ids
     * appended by earlier responses, not the ones from this response.
     */
    private fun getShortVideosObservable() = topicDataSource
            .getShortVideos(displayedShortVideoIds.toString())
            .map(ShortVideoTopicFilter)
            .doOnNext {
                // The comma is added only between batches, so with "a,b" stored and c and d
                // arriving, the string becomes "a,b,c,d".
                if (displayedShortVideoIds.isNotEmpty()) displayedShortVideoIds.append(",")
                // topic_id cannot be blank here because ShortVideoTopicFilter already dropped
                // those topics, so the empty-string fallback only satisfies nullability.
                displayedShortVideoIds.append(it.joinToString(",") { pojo -> pojo.topic_id ?: "" })
            }
            .doOnNext { list ->
                svideoBeanList += ArrayList<SvideoBean>(list.size).also {
                    // Each bean is marked isNeedUpdate before it is stored. It is built from the
                    // same filtered pojo that later becomes an HRecommendBean, so bean index and
                    // topic index stay aligned.
                    list.mapTo(it) { pojo ->
                        SvideoBeanTransformerHelper.dataToSvideoBean(pojo).also { bean -> bean.isNeedUpdate = true }
                    }
                }
            }
            .map(TopicToViewModelMapper)


    /**
     * Both lists are reset before getShortVideosObservable() is called, so the first page is
     * requested with no previously displayed ids.
     */
    private fun loadData() {

        svideoBeanList.clear()
        displayedShortVideoIds.clear()

        // zip emits only once both sources have emitted. An error from the video source fails the
        // whole refresh and reaches onError, while a banner error has already been turned into
        // null.
        val subscribe = Observable.zip(
                getTopBannerObservable(),
                getShortVideosObservable(),
                BannerAndVideosMerger)
                .onTerminateDetach()
                .subscribe(object : RxSubscriber<List<TypeViewModel>>() {
                    // On a refresh with no data, the list is replaced by a single empty-state
                    // item, and the second interact flag is false, as it is on error.
                    override fun onDataNotFound() {
                        super.onDataNotFound()
                        viewModels.apply {
                            clear()
                            add(EmptyViewBean(R.drawable.ic_empty_view_of_short_video_list, R.string.post_short_video_topic))
                        }
                        view.onLoadingDataSuccess(Top, viewModels.toList())
                        view.setListInteractMode(true, false)
                    }

                    // Any refresh failure replaces the whole list with one error item instead of
                    // keeping the stale content.
                    override fun onError(customErrorCode: Int, msg: String?) {
                        super.onError(customErrorCode, msg)
                        viewModels.apply {
                            clear()
                            add(ErrorViewBean())
                        }
                        view.onLoadingDataSuccess(Top, viewModels.toList())
                        view.setListInteractMode(true, false)
                    }

                    // A successful refresh replaces the list with the banner, when present,
                    // followed by the topics, and is the only path that passes true as the second
                    // interact flag.
                    override fun onNext(response: List<TypeViewModel>?) {
                        viewModels.apply {
                            clear()
                            response?.let { addAll(it) }
                        }
                        view.onLoadingDataSuccess(Top, viewModels.toList())
                        view.setListInteractMode(true, true)
                    }
                })
        compositeSubscription?.add(subscribe)
    }

    /**
     * Reuses the video observable without clearing anything, so it relies on the ids and beans
     * accumulated since the last refresh.
     */
    private fun loadMoreData() {
        val subscribe = getShortVideosObservable()
                .onTerminateDetach()
                .subscribe(object : RxSubscriber<List<TypeViewModel>>() {
                    // No more data is reported to the view as a Bottom failure, and the second
                    // interact flag is switched off.
                    override fun onDataNotFound() {
                        super.onDataNotFound()
                        view.onLoadingDataFailureOfDataNotFound(Bottom)
                        view.setListInteractMode(true, false)
                    }

                    // Appends the new page to the existing items and sends the full combined list,
                    // not just the new page.
                    override fun onNext(response: List<TypeViewModel>?) {
                        response?.let { viewModels.addAll(it) }
                        view.onLoadingDataSuccess(Bottom, viewModels.toList())
                    }

                    override fun onError(customErrorCode: Int, msg: String?) {
                        super.onError(customErrorCode, msg)
                        view.onLoadingDataFailure()
                        view.setListInteractMode(true, false)
                    }
                })
        compositeSubscription?.add(subscribe)
    }

    override fun loadData(updateType: Update) {
        if (updateType == Top) {
            loadData()
        }else{
            loadMoreData()
        }
    }

    /**
     * Optimistic update: the passed bean and the first view model with the same content id are
     * marked collected before the request. onNext confirms that state and onError rolls both back,
     * each followed by a redraw at position.
     */
    override fun postCollectTopic(bean: HRecommendBean, position: Int) {
        bean.isCollect = true
        viewModels.firstOrNull { it.getContentId() == bean.getContentId() }?.let { (it as? HRecommendBean)?.isCollect = true }
        val subscribe = topicDataSource
                .postV4Collect(bean.id)
                .serviceSubscribeBy(
                onNext = {
                    bean.isCollect = true
                    viewModels.firstOrNull { it.getContentId() == bean.getContentId() }?.let { (it as? HRecommendBean)?.isCollect = true }
                    view.notifyItemChange(position)
                }, onError = { code, msg ->
            XLogUtil.log().i("postCollectTopic onError")
            bean.isCollect = false
            viewModels.firstOrNull { it.getContentId() == bean.getContentId() }?.let { (it as? HRecommendBean)?.isCollect = false }
            view.notifyItemChange(position)

        }
        )
        compositeSubscription?.add(subscribe)
    }

    /**
     * Mirror of postCollectTopic: the bean is marked uncollected at once and restored to collected
     * if deleteV4Collect fails.
     */
    override fun deleteCollectTopic(bean: HRecommendBean, position: Int) {
        bean.isCollect = false
        viewModels.firstOrNull { it.getContentId() == bean.getContentId() }?.let { (it as? HRecommendBean)?.isCollect = false }
        val subscribe = topicDataSource
                .deleteV4Collect(bean.id)
                .serviceSubscribeBy(
                onNext = {
                    bean.isCollect = false
                    viewModels.firstOrNull { it.getContentId() == bean.getContentId() }?.let { (it as? HRecommendBean)?.isCollect = false }
                    view.notifyItemChange(position)
                }, onError = { code, msg ->
                    XLogUtil.log().i("deleteCollectTopic onError")
                    bean.isCollect = true
                    viewModels.firstOrNull { it.getContentId() == bean.getContentId() }?.let { (it as? HRecommendBean)?.isCollect = true }
                    view.notifyItemChange(position)
                }
        )
        compositeSubscription?.add(subscribe)
    }

    private object TopBannerMapper : Func1<AdvertisingModel, TypeViewModel> {
        override fun call(advertisingModel: AdvertisingModel): TypeViewModel? {
            return HBannerViewModel(
                    "home_tab_short_video_nav",
                    advertisingModel.ratio,
                    advertisingModel.banners,
                    ResourceSlotBannerType.HomePageTopBanner.resourceSlotType.slotType,
                    ResourceSlotBannerType.HomePageTopBanner.resourceSlotType.viewType,
                    "home_tab_short_video_nav")
        }
    }

    /**
     * Used with onErrorReturn, so any Throwable becomes a null banner that BannerAndVideosMerger
     * then skips.
     */
    private object ErrorToNullMapper : Func1<Throwable, TypeViewModel> {
        override fun call(t: Throwable?): TypeViewModel? {
            return null
        }
    }

    /**
     * Keeps only topics that have a non-blank topic_id and a shortVideo, so later mappers can rely
     * on both being present.
     */
    private object ShortVideoTopicFilter : Func1<List<TopicPojo>, List<TopicPojo>> {
        override fun call(list: List<TopicPojo>): List<TopicPojo> {
            val filteredList = mutableListOf<TopicPojo>()
            list.forEach {
                if (!it.topic_id.isNullOrBlank() && it.shortVideo != null) filteredList.add(it)
            }
            return filteredList
        }
    }

    /**
     * Converts each filtered topic into an HRecommendBean for the short-video slot, filling
     * missing strings with "" and copying the collected flag.
     */
    private object TopicToViewModelMapper : Func1<List<TopicPojo>, List<TypeViewModel>> {
        override fun call(list: List<TopicPojo>): List<TypeViewModel> {
            return ArrayList<TypeViewModel>(list.size).apply {
                list.mapTo(this) { item ->
                    HRecommendBean(
                            item.topic_id ?: "",
                            cover = item.shortVideo?.cover?.m?.url ?: "",
                            animatedCover = item.shortVideo?.gifUrl ?: "",
                            nickname = item.author?.nickname ?: "",
                            avatarUrl = item.author?.avatar?.m?.url ?: "",
                            hangingUrl = item.author?.hanging_mark ?: "",
                            verifiedType = item.author?.verified_type ?: "",
                            isCollect = item.collected,
                            route = item.app_route ?: "",
                            userId = item.author?.uid ?: "",
                            title = item.title ?: "",
                            ratio = item.shortVideo?.let {
                                // A height of zero or less yields null, which falls back to a
                                // ratio of 1f.
                                if (it.height > 0) (it.width / it.height).toFloat() else null
                            } ?: 1f ,
                            typeOfSlot = ResourceSlotType.HRecommendShortVideoTopic.slotType,
                            typeOfView = ResourceSlotType.HRecommendShortVideoTopic.viewType,
                            report = JsonObject(),
                            isStickyTop = false,
                            viewCountString = if (item.view_count < 10000) item.view_count.toString() else "${XDecimalUtil.fractionDigits(item.view_count.toDouble() / 10000, 1)}万"
                    )
                }
            }
        }
    }

    /**
     * Builds the refresh list with the banner first when it is not null. With a null banner and
     * three topics, the result holds just those three.
     */
    private object BannerAndVideosMerger : Func2<TypeViewModel?, List<TypeViewModel>, List<TypeViewModel>> {
        override fun call(banner: TypeViewModel?, topics: List<TypeViewModel>): List<TypeViewModel> {
            val viewModels = arrayListOf<TypeViewModel>()
            banner?.let { viewModels.add(it) }
            viewModels.addAll(topics)
            return viewModels
        }
    }
}
