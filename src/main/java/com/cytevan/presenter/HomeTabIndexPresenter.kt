/*
 * Loads the home tab's resource slot list from a local cache and the network, merges it into one
 * list held by the presenter, and reports each change to the view. A refresh zips three requests
 * (configured slots, the current recommendation page and sticky-top items) into one list, while a
 * load-more requests only the next recommendation page and appends it. pageOffset, the running set
 * of opus ids and the short video list are shared state that every load updates. The first-page
 * configured and recommendation responses are written to the cache under two tags, which
 * loadCacheResourceSlot reads back for a fast first display. Collect and uncollect calls for
 * articles, opus, topics and courses flip isCollect on the given item and ask the view to redraw
 * that position.
 */
package com.cytevan.presenter

import com.google.gson.reflect.TypeToken
import com.cytevan.core.business_center.data.repository.community.CommunityRepository
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.data.repository.education.CourseDataSource
import com.cytevan.core.business_center.manager.CacheManager
import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.model.pojo.slot.HRecommendBean
import com.cytevan.core.business_center.model.pojo.slot.HRecommendContentBean
import com.cytevan.core.business_center.model.pojo.slot.HRecommendInfoAdBean
import com.cytevan.core.business_center.model.pojo.slot.HTeacherBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.model.transformer.SvideoBeanTransformerHelper
import com.cytevan.core.business_center.models.ShareModel
import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.ResourceSlotRepository
import com.cytevan.core.business_center.network.UserApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler
import com.cytevan.core.business_center.network.sources.ResourceSlotDataSource
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.utils.ShowedResourceSlotManager
import com.cytevan.core.business_center.views.solt.ResourceSlotFactory
import com.cytevan.core.business_center.views.solt.ResourceSlotListVMTransformers
import com.cytevan.core.business_center.views.solt.ResourceSlotStandAloneVMTransformers
import com.cytevan.core.business_center.views.solt.ResourceSlotVMTransformers
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.json.XGsonUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XToastUtil
import core.support.unsafeLazy
import kotlin.jvm.internal.Ref
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func3
import rx.schedulers.Schedulers
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

/**
 * The view reads the list state through the getters below; those getters return the live
 * collections, so every later mutation here is visible to the view without copying.
 */
class HomeTabIndexPresenter(view: HomeTabIndexProtocol.View) : BasePresenterImpl<HomeTabIndexProtocol.View>(view), HomeTabIndexProtocol.Presenter {

    companion object {
        const val TIMES_COUNT = 1
        /**
         * Cache key for the whole HOME ResourceSlotModel, saved as one object and read back
         * through its children.
         */
        const val TAG_NORMAL_RESOURCE_SLOTS = "TAG_NORMAL_RESOURCE_SLOTS" // 配置位
        /**
         * Cache key for the first recommendation page, saved as a JSON list of ResourceSlotModel
         * and read back with jsonToList.
         */
        const val TAG_OPUS_RESOURCE_SLOTS = "TAG_OPUS_RESOURCE_SLOTS" // 作品位
    }

    /**
     * Passed as the times argument of loadHomePageRecommendations. It is only incremented, once
     * per emission in loadResourceSlot, so it advances even when that emission is an empty list.
     */
    private var pageOffset: Int = 0 //访问的是第几页
    /**
     * LinkedHashSet keeps first-insertion order and drops repeated ids. calculateOpusIds only adds
     * to it, so ids from earlier loads stay in the set.
     */
    private val opusIds: MutableSet<String> = LinkedHashSet()//当前资源位列表的作品ID
    /**
     * Set to true by each refresh and turned off by the first performRecordShortVideo call that
     * follows, so only that call clears the old short videos.
     */
    private var shouldResetSvideoList: Boolean = true//第一页的时候重置短视频列表
    private val resourceSlotRepository: ResourceSlotDataSource = ResourceSlotRepository.get()// 普通资源位
    private val topicRepository: TopicDataSource = TopicDataSource.get()
    /**
     * The single list instance handed to the view. Refreshes clear and refill it in place, and
     * load-more and cache loads append to it.
     */
    private val presenterResourceSlotsData: MutableList<ResourceSlotViewModel> = ArrayList()// 当前持有的数据集合
    /**
     * Built on first use from the presenter's context, which happens only when an article collect
     * call runs.
     */
    private val communityRepository: CommunityRepository by unsafeLazy { CommunityRepository(context) }
    /**
     * Filled by performRecordShortVideo from the opus and sticky-top responses.
     */
    private val svideoBeanList: MutableList<SvideoBean> = ArrayList()// 短视频bean集合

    override fun getPagesOffset(): Int = pageOffset

    override fun getPresenterResourceSlotsData(): MutableList<ResourceSlotViewModel> = presenterResourceSlotsData

    override fun getOpusIds(): Set<String> = opusIds

    override fun getSvideoBeanList(): MutableList<SvideoBean> = svideoBeanList

    /**
     * The cached models pass through ResourceSlotListVMTransformers, the same transformer used for
     * network recommendation pages.
     */
    override fun loadCacheResourceSlot() {
        val serviceTask = buildReadCacheDataObservable()
                .map(ResourceSlotListVMTransformers())
                .compose(RxHelper.applySchedule())
                .onTerminateDetach()
                .serviceSubscribeBy(
                        onNext = {
                            XLogUtil.log().i("loadCacheResourceSlot onNext")
                            if (it.isNullOrEmpty()) view.onLoadingResourceSlotCacheFailure()
                            else {
                                // Appends rather than replaces, so cached items are added after
                                // whatever the list already holds.
                                presenterResourceSlotsData.addAll(it)
                                calculateOpusIds()
                                view.onLoadingResourceSlotCacheSuccess(presenterResourceSlotsData)
                            }
                        },
                        onError = { code, msg ->
                            XLogUtil.log().i("loadCacheResourceSlot onError")
                            view.onLoadingResourceSlotCacheFailure()
                        }
                )
        compositeSubscription?.add(serviceTask)
    }

    /**
     * 加载网络数据的关键代码段
     */
    override fun loadResourceSlot(updateType: Update, replaceAllData: Boolean) {
        // On refresh, zip emits once, after all three sources have emitted. Each source turns a
        // timeout or error into an empty list, so one failed request still lets the other two
        // through.
        XLogUtil.log().i("[loadResourceSlot] updateType: ${updateType}, replaceAllData: $replaceAllData")
        // A mutable holder lets ResourceSlotZipper write the new item count and the onNext lambda
        // read it. On load-more no zipper runs, so it stays 0.
        val addedDataCount = Ref.IntRef()
        val isUpdateMore = updateType == Update.Bottom // 是否是上拉加载更多
        // Set before the chain is built, so the first short-video record of this refresh clears
        // the old list. Load-more sets it false, so its videos are appended.
        shouldResetSvideoList = isUpdateMore.not() // 下一次作品位需要清空短视频集合

        // => step 1: 构造请求
        val serviceTask = (if (isUpdateMore.not())
        // 普通请求，会同时请求三个接口，获得zip连接
            Observable
                    .zip(
                            buildResourceSlotObservable(), // 请求配置位，成功后缓存一份
                            buildMoreOpusResourceSlotObservable(isUpdateMore),
                            buildStickyTopOpusObservable(),
                            ResourceSlotZipper(addedDataCount = addedDataCount)
                    )
        else
        // 上拉加载更多，只请求作品位
            buildMoreOpusResourceSlotObservable(isUpdateMore)
                )
                .compose(RxHelper.applySchedule())
                .doOnNext { pageOffset += 1 }
                .onTerminateDetach()
                .serviceSubscribeBy(
                        onSubscribe = {},
                        onNext = {
                            XLogUtil.log().i("[loadResourceSlot] $updateType , onNext ")
                            if (it.isNullOrEmpty()) view.onLoadingResourceSlotFailure()
                            else {
                                // Refresh path. The zipped list replaces the current contents,
                                // either wholly or while keeping old recommendation items.
                                if (isUpdateMore.not()) {
                                    // => step 2: 刷新数据
                                    if (replaceAllData) {
                                        // Full replacement: only the newly zipped items remain.
                                        presenterResourceSlotsData.clear()
                                        presenterResourceSlotsData.addAll(it)
                                        view.onLoadingResourceSlotSuccess(presenterResourceSlotsData)
                                    } else {
                                        // => step 3: 刷新作品位的通知逻辑
                                        val prerecords = presenterResourceSlotsData.filter {
                                            // 过滤掉非作品位的数据
                                            ResourceSlotFactory.isHomeRecommendSlot(it)
                                        }

                                        // Old items that isHomeRecommendSlot accepts are kept and
                                        // re-added after the new data. For example, old [A, opus1,
                                        // opus2] and new [X, sticky, opus3] give [X, sticky,
                                        // opus3, opus1, opus2].
                                        presenterResourceSlotsData.clear()
                                        presenterResourceSlotsData.addAll(it)
                                        presenterResourceSlotsData.addAll(prerecords)
                                        view.onLoadingResourceSlotSuccess(presenterResourceSlotsData)
                                        // The count covers only the new recommendation page, not
                                        // configured or sticky items. For example, 8 opus items
                                        // give a toast about 8 updates.
                                        if (addedDataCount.element > 0)
                                            XToastUtil.showToast("为你推荐了" + addedDataCount.element + "条更新")
                                    }
                                } else {
                                    // 从第二页开始加载的逻辑，直接拼接
                                    val originalCurSlotVMSize = presenterResourceSlotsData.size
                                    // Load-more: the view is told the inserted range starts at the
                                    // old size. For example, 20 existing and 10 new items report
                                    // (20, 10).
                                    val addedResourceMCCount = it.size
                                    presenterResourceSlotsData.addAll(it)
                                    view.onLoadingResourceSlotRangedChanged(originalCurSlotVMSize, addedResourceMCCount)
                                }

                                // 计算本次更新的作品位数据的作品id
                                calculateOpusIds()
                            }
                        },
                        onError = { code, msg ->
                            XLogUtil.log().i("[loadResourceSlot] $updateType onError")
                            view.onLoadingResourceSlotFailure()
                        },
                        onDataNotFound = {
                            XLogUtil.log().i("[loadResourceSlot] $updateType onDataNotFound")
                            view.onLoadingResourceSlotFailure()
                        },
                        onComplete = { view.dismissLoading() }
                )
        // When compositeSubscription is null, the subscription is not tracked here.
        compositeSubscription?.add(serviceTask)
    }

    /**
     * 加载名师位数据
     */
    override fun loadTeacherResourceSlot(viewModel: HTeacherBlockViewModel, position: Int) {
        // 只需要加载名师
        val serviceTask = resourceSlotRepository.getResourceSlot("H_TEACHER_BLOCK", false)
                .map(ResourceSlotStandAloneVMTransformers())
                .serviceSubscribeBy(
                        onSubscribe = { view.showLoading("") },
                        onNext = {
                            XLogUtil.log().i("loadTeacherResourceSlot onNext")
                            (it as? HTeacherBlockViewModel)?.apply {
                                // Copies the freshly loaded teacher block into the existing view
                                // model, so the adapter item keeps its identity and only its
                                // position is refreshed.
                                viewModel.title = this.title
                                // The teachers and coursesMap are replaced, not merged with old
                                // ones.
                                viewModel.teachers = this.teachers
                                viewModel.coursesMap = this.coursesMap
                                view.notifyAdapterItemChange(position)
                            }
                        },
                        onError = { code, msg ->
                            XLogUtil.log().i("loadTeacherResourceSlot onError")
                            view.onLoadingResourceSlotFailure()
                        },
                        onDataNotFound = {
                            XLogUtil.log().i("loadTeacherResourceSlot onDataNotFound")
                            view.onLoadingResourceSlotFailure()
                        },
                        onComplete = { view.dismissLoading() }
                )
        compositeSubscription?.add(serviceTask)
    }

    /**
     * 合并配置位、置顶数据和作品位数据
     */
    private inner class ResourceSlotZipper(private val addedDataCount: Ref.IntRef) : Func3<List<ResourceSlotViewModel>, List<ResourceSlotViewModel>, List<ResourceSlotViewModel>, List<ResourceSlotViewModel>> {
        /**
         * The resulting order is configured slots, then at most four sticky-top items, then the
         * recommendation page.
         */
        override fun call(normalResourceSlotsVM: List<ResourceSlotViewModel>,
                          opusResourceSlot: List<ResourceSlotViewModel>,
                          stickyTopData: List<ResourceSlotViewModel>
        ): List<ResourceSlotViewModel> {
            XLogUtil.log().i("[loadResourceSlot] zip slot, normalResourceSlots count=${normalResourceSlotsVM.size}")
            XLogUtil.log().i("[loadResourceSlot] zip slot, opusResourceSlot count=${opusResourceSlot.size}")
            XLogUtil.log().i("[loadResourceSlot] zip slot, stickyTopData count=${stickyTopData.size}")
            // => step 1: 组合配置位和作品位数据
            val zipResult: MutableList<ResourceSlotViewModel> = ArrayList()
            zipResult.addAll(normalResourceSlotsVM)

            // => step 2: 把接口返回的置顶数据取出来
            val stickyTop: MutableList<ResourceSlotViewModel> = ArrayList()
            // Index 0 to 3 passes, so at most four sticky items are kept. For example, six sticky
            // items keep the first four and drop the last two.
            stickyTopData.forEachIndexed { index, resourceSlotViewModel ->
                // 只取前4条数据
                if (index <= 3) stickyTop.add(resourceSlotViewModel)
            }
            // Only these three bean types carry the sticky flag. Sticky items of any other type
            // are still added, but without the flag.
            stickyTop.forEach {
                (it as? HRecommendBean)?.isStickyTop = true
                (it as? HRecommendInfoAdBean)?.isStickyTop = true
                (it as? HRecommendContentBean)?.isStickyTop = true
            }
            zipResult.addAll(stickyTop)
            zipResult.addAll(opusResourceSlot)
            // => step 3: 更新条目的数量
            addedDataCount.element = if (opusResourceSlot.isNotEmpty()) opusResourceSlot.size else 0
            return zipResult
        }
    }

    /**
     * The showed-slot record map and pageOffset are read when this function is called, while
     * loadResourceSlot builds its chain, not later when the request is subscribed.
     */
    private fun buildMoreOpusResourceSlotObservable(isUpdateMore: Boolean): Observable<List<ResourceSlotViewModel>> =
            ShowedResourceSlotManager.getInstance().readRecordForMap().toMutableMap().let { siteIdRecordMap ->
                // 构建请求
                return@let resourceSlotRepository.loadHomePageRecommendations(
                        params = siteIdRecordMap,
                        times = pageOffset
                )
                        // 缓存一份数据
                        .map { currentData ->
                            if (currentData.isNullOrEmpty().not()) {
                                // 首次加载作品位缓存
                                if (isUpdateMore.not())
                                    // Only a refresh caches its page, so the cached opus entry
                                    // always holds a first page. Null or empty responses are not
                                    // cached.
                                    saveFirstPageResourceSlotToCache(currentData, TAG_OPUS_RESOURCE_SLOTS)
                            }
                            currentData
                        }
                        // 保存对应的短视频数据
                        .doOnNext { opusResourceSlot: List<ResourceSlotModel> ->
                            XLogUtil.log().i("[loadResourceSlot] opus slot count=${opusResourceSlot.size}")
                            // Runs on every response, including load-more pages, which are
                            // appended because the reset flag is already false.
                            performRecordShortVideo(opusResourceSlot)
                        }
                        // 清空记录的资源位
                        .doOnNext(Action1<List<ResourceSlotModel>> {
                            // The record was already copied into the request params above, so
                            // clearing it here starts a fresh record for the next page.
                            ShowedResourceSlotManager.getInstance().cleanShowedResourceSlot()
                        })
                        .map(ResourceSlotListVMTransformers())
                        .timeout(5, TimeUnit.SECONDS, Observable.just(mutableListOf()))
                        .onErrorResumeNext { e: Throwable ->
                            XLogUtil.log()
                            .e("[loadResourceSlot] buildMoreOpusResourceSlotObservable: error", e)
                            // Errors never reach the subscriber from this source. On load-more an
                            // empty list arrives instead, which onNext treats as a load failure.
                            Observable.just(mutableListOf())
                        }
            }

    /**
     * 请求配置位，成功后缓存一份
     */
    private fun buildResourceSlotObservable(): Observable<List<ResourceSlotViewModel>> {
        // Requests the slot group named "HOME".
        return resourceSlotRepository.getResourceSlot("HOME", false)
                .map { resourceSlotVMModel: ResourceSlotModel? ->
                    resourceSlotVMModel?.let {
                        // Caches the whole model before it is transformed, which matches the
                        // single-object read in buildReadCacheDataObservable.
                        saveFirstPageResourceSlotToCache(it, TAG_NORMAL_RESOURCE_SLOTS)
                    }
                    // Null passes on unchanged to ResourceSlotVMTransformers.
                    resourceSlotVMModel
                }
                .map(ResourceSlotVMTransformers())
                .timeout(5, TimeUnit.SECONDS, Observable.just(mutableListOf()))
                .onErrorResumeNext { e: Throwable ->
                    XLogUtil.log().e("[loadResourceSlot] buildResourceSlotObservable: error", e)
                    Observable.just(mutableListOf())
                }
    }

    /**
     * 作品置顶数据不支持加载更多
     */
    private fun buildStickyTopOpusObservable(): Observable<List<ResourceSlotViewModel>> {
        // Unlike the other two sources, this response is not cached.
        return resourceSlotRepository.loadHomePageTopFeeds()
                .doOnNext {
                    // Both the sticky-top and the opus pipelines feed short videos into the shared
                    // list.
                    performRecordShortVideo(it)
                }
                .map(ResourceSlotListVMTransformers())
                .timeout(5, TimeUnit.SECONDS, Observable.just(mutableListOf()))
                .onErrorResumeNext { e: Throwable ->
                    XLogUtil.log().e("[loadResourceSlot] buildStickyTopOpusObservable: error", e)
                    Observable.just(mutableListOf())
                }
    }

    /**
     * 计算本次更新的作品位数据的作品id
     */
    private fun calculateOpusIds() {

        // Selects items by slotType, not by class, so a matching item that is not an
        // HRecommendBean adds the empty string as its id.
        presenterResourceSlotsData.filter { it.slotType == ResourceSlotType.HRecommendOpus.slotType }
                .forEach {
                    opusIds.add((it as? HRecommendBean)?.id ?: "")
                }
    }

    /**
     * The instance lock covers the reset-flag check and clear together with the append, since both
     * the sticky-top and the opus pipelines call this method.
     */
    @Synchronized
    private fun performRecordShortVideo(list: List<ResourceSlotModel>) {
        // 开始加载的时候清空短视频集合
        if (shouldResetSvideoList) {
            // On a refresh, whichever pipeline calls first clears the list and turns the flag off;
            // the second pipeline then only appends.
            svideoBeanList.clear()
            shouldResetSvideoList = false
        }
        // Keeps only short-video-topic items and converts each one to an SvideoBean.
        list
                .filter { it.style == ResourceSlotType.HRecommendShortVideoTopic.slotType }
                .map {
                    SvideoBeanTransformerHelper.dataToSvideoBean(it)
                }
                .let {
                    svideoBeanList.addAll(it)
                }
    }

    /**
     * 从缓存中读取资源位数据
     */
    private fun buildReadCacheDataObservable(): Observable<List<ResourceSlotModel>> {
        // Reads both cache entries synchronously inside the subscription and emits at most one
        // combined list.
        return Observable.unsafeCreate<List<ResourceSlotModel>> { subscriber ->
            try {
                val curTimeResourceSlotJson = CacheManager.get(context).getAsString(TAG_NORMAL_RESOURCE_SLOTS)

                val opueResourceSlotsJson = CacheManager.get(context).getAsString(TAG_OPUS_RESOURCE_SLOTS)

                val totalResourceSlots = mutableListOf<ResourceSlotModel>()
                curTimeResourceSlotJson?.let { json ->
                    ((XGsonUtil.jsonToBean(json, ResourceSlotModel::class.java))?.children)?.let {
                        XLogUtil.log().i("[HomeTabIndexPresenter] read cache success! tag : $TAG_NORMAL_RESOURCE_SLOTS")
                        totalResourceSlots.addAll(it)
                    }
                }

                opueResourceSlotsJson?.let { json ->
                    (XGsonUtil.jsonToList<ResourceSlotModel>(json, object : TypeToken<List<ResourceSlotModel>>() {}.type))?.let {
                        XLogUtil.log().i("[HomeTabIndexPresenter] read cache success! tag : $TAG_OPUS_RESOURCE_SLOTS")
                        totalResourceSlots.addAll(it)
                    }
                }

                // Configured-slot items come first, then the cached opus items.
                if (totalResourceSlots.isNotEmpty()) {
                    subscriber.onNext(totalResourceSlots)
                    subscriber.onCompleted()
                } else {
                    XLogUtil.log().i("[HomeTabIndexPresenter] no cache data onComplete !")
                    // An empty result is reported as an error, which reaches
                    // loadCacheResourceSlot's onError and shows the cache failure.
                    subscriber.onError(Throwable("no cache data"))
                    subscriber.onCompleted()
                }

            } catch (e: Exception) {
                // Any read or parse exception is reported the same way as a missing cache.
                XLogUtil.log().i("[HomeTabIndexPresenter] catch error : $e")
                subscriber.onError(Throwable("no cache data"))
                subscriber.onCompleted()
            }
        }
    }

    /**
     * 保存资源位数据
     */
    private fun saveFirstPageResourceSlotToCache(data: Any, tag: String) {
        // Serializes and stores the data on a new thread. The outcome is only logged and the
        // subscription is not tracked.
        XLogUtil.log().i("[saveFirstPageResourceSlotToCache]")
        Observable.just(data)
                .map {
                    val json = XGsonUtil.objectToJson(data)
                    CacheManager.get(context).put(tag, json)
                    data
                }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SaveCacheSuccessAction(tag), SaveCacheErrorAction(tag))
    }

    /**
     * 删除文章收藏
     */
    override fun deleteCollectArticle(id: String, viewModel: HRecommendBean, position: Int) {
        // On error only a log line is written, so isCollect and the item stay unchanged.
        val serviceTask = communityRepository.deleteArticleCollect(id).serviceSubscribeBy(
                onSubscribe = { view.showLoading("") },
                onSuccess = {
                    viewModel.isCollect = false
                    view.notifyAdapterItemChange(position)
                },
                onError = { _, _ ->
                    XLogUtil.log().i("deleteCollectArticle onError")
                },
                onComplete = { view.dismissLoading() }
        )
        compositeSubscription?.add(serviceTask)
    }

    /**
     * 删除作品收藏
     */
    override fun deleteCollectOpus(id: String, viewModel: HRecommendBean, position: Int) {
        // This callback API has no subscribe hook, so loading is shown before the request and
        // dismissed when the HTTP call completes.
        view.showLoading("")
        UserApi.deleteCollectShare(context, id, object : CallbackResponseHandler<ShareModel>(ShareModel::class.java) {
            override fun onHttpComplete() {
                super.onHttpComplete()
                view.dismissLoading()
            }

            // The flag changes only for a non-null response, but the item is redrawn either way.
            override fun onJsonDataSuccess(json: ShareModel?) {
                json?.let {
                    viewModel.isCollect = false
                }
                view.notifyAdapterItemChange(position)
            }
        })
    }

    /**
     * 删除主题收藏
     */
    override fun deleteCollectTopic(id: String, viewModel: HRecommendBean, position: Int) {
        // Same flow as the article version, through the topic repository.
        val serviceTask = topicRepository.deleteCollect(id).serviceSubscribeBy(
                onSubscribe = { view.showLoading("") },
                onSuccess = {
                    viewModel.isCollect = false
                    view.notifyAdapterItemChange(position)
                },
                onError = { _, _ ->
                    XLogUtil.log().i("deleteCollectTopic onError")
                },
                onComplete = { view.dismissLoading() }
        )
        compositeSubscription?.add(serviceTask)
    }

    /**
     * 删除课程收藏
     */
    override fun deleteCollectCourse(id: String, viewModel: HRecommendBean, position: Int) {
        // Same flow as the article version, through the course data source.
        val serviceTask = CourseDataSource.get().deleteCollect(viewModel.id).serviceSubscribeBy(
                onSubscribe = { view.showLoading("") },
                onSuccess = {
                    viewModel.isCollect = false
                    view.notifyAdapterItemChange(position)
                },
                onError = { _, _ ->
                    XLogUtil.log().i("deleteCollectCourse onError")
                },
                onComplete = { view.dismissLoading() }
        )
        compositeSubscription?.add(serviceTask)
    }

    /**
     * 添加文章收藏
     */
    override fun postCollectArticle(id: String, viewModel: HRecommendBean, position: Int) {
        // Mirrors deleteCollectArticle, but sets isCollect to true on success.
        val serviceTask = communityRepository.postArticleCollect(id).serviceSubscribeBy(
                onSubscribe = { view.showLoading("") },
                onSuccess = {
                    viewModel.isCollect = true
                    view.notifyAdapterItemChange(position)
                },
                onError = { _, _ ->
                    XLogUtil.log().i("postCollectArticle onError")
                },
                onComplete = { view.dismissLoading() }
        )
        compositeSubscription?.add(serviceTask)
    }

    /**
     * 添加作品收藏
     */
    override fun postCollectOpus(id: String, viewModel: HRecommendBean, position: Int) {
        view.showLoading("")
        // Mirrors deleteCollectOpus: loading is dismissed when the HTTP call completes, and the
        // flag is set only for a non-null response.
        UserApi.postCollectShare(context, id, object : CallbackResponseHandler<ShareModel>(ShareModel::class.java) {
            override fun onHttpComplete() {
                super.onHttpComplete()
                view.dismissLoading()
            }

            override fun onJsonDataSuccess(json: ShareModel?) {
                json?.let {
                    viewModel.isCollect = true
                }
                view.notifyAdapterItemChange(position)
            }
        })
    }

    /**
     * 添加主题收藏
     */
    override fun postCollectTopic(id: String, viewModel: HRecommendBean, position: Int) {
        // Mirrors deleteCollectTopic, but sets isCollect to true on success.
        val serviceTask = topicRepository.postCollect(id).serviceSubscribeBy(
                onSubscribe = { view.showLoading("") },
                onSuccess = {
                    viewModel.isCollect = true
                    view.notifyAdapterItemChange(position)
                },
                onError = { _, _ ->
                    XLogUtil.log().i("postCollectTopic onError")
                },
                onComplete = { view.dismissLoading() }
        )
        compositeSubscription?.add(serviceTask)
    }

    /**
     * 添加课程收藏
     */
    override fun postCollectCourse(id: String, viewModel: HRecommendBean, position: Int) {
        // Mirrors deleteCollectCourse, but sets isCollect to true on success.
        val serviceTask = CourseDataSource.get().postCollect(viewModel.id).serviceSubscribeBy(
                onSubscribe = { view.showLoading("") },
                onSuccess = {
                    viewModel.isCollect = true
                    view.notifyAdapterItemChange(position)
                },
                onError = { _, _ ->
                    XLogUtil.log().i("postCollectCourse onError")
                },
                onComplete = { view.dismissLoading() }
        )
        compositeSubscription?.add(serviceTask)
    }

    /**
     * The success callback for cache writes only logs the tag.
     */
    internal class SaveCacheSuccessAction(private val tag: String) : Action1<Any> {
        override fun call(data: Any?) {
            XLogUtil.log().i("[HomeTabIndexPresenter] save cache success! tag : $tag")
        }
    }

    /**
     * Write failures are only logged; nothing is retried and the view is not told.
     */
    internal class SaveCacheErrorAction(private val tag: String) : Action1<Throwable> {
        override fun call(e: Throwable?) {
            XLogUtil.log().e("[HomeTabIndexPresenter] save cache (tag : $tag) error : $e ")
        }
    }
}
