/*
 * Loads paged topics for a purchase discovery list and hands them to the view. A top refresh
 * resets the offset, zips the first topic page with an ad banner request, and replaces loadedItems
 * with the merged list. Any other update fetches only the next topic page and appends it. A
 * failure on either request becomes null instead of an error, and both paths end by calling
 * onLoadDataFinally.
 */
package com.cytevan.presenter

import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.models.AdvertisingModel
import com.cytevan.core.business_center.models.BannerModel
import com.cytevan.core.business_center.models.community.TopicModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.GeneralApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update
import com.cytevan.model.transformer.TopicsToPurchaseHoldersTransformer
import com.cytevan.views.viewholder.UnitPurchaseBannerAdapterModel
import rx.Observable
import rx.functions.Func1
import rx.functions.Func2

class DiscoverPurchasePresenter(view: DiscoverPurchaseProtocol.View) : BasePresenterImpl<DiscoverPurchaseProtocol.View>(view), DiscoverPurchaseProtocol.Presenter {

    private val topicDataSource = TopicDataSource
            .Factory
            .get()
    /**
     * The same mutable instance is passed to onLoadDataSuccess and returned by getDataList. It is
     * cleared only on a top refresh and appended to otherwise.
     */
    private val loadedItems = mutableListOf<TypeViewModel>()
    private val dataList = mutableListOf<TypeViewModel>()
    /**
     * Offset sent with the next topics request.
     */
    private var pageOffset = 0
    override fun loadData(update: Update) {
        // Only a top refresh restarts paging at 0; other updates continue from the current offset.
        if (update == Update.Top) {
            pageOffset = 0
        }
        //帖子数据
        val retrieveTopics = topicDataSource.getTopics(mapOf(
                Pair("offset", pageOffset.toString()),
                Pair("type", "find_tab"),
                Pair("limit", LIMIT.toString())
        ))
                .doOnNext { list: List<TopicModel> ->
                    incrementOffset(list)
                }
                .flatMap(TopicsToPurchaseHoldersTransformer())
                .onErrorReturn(TopicErrorToNull)

        //banner数据
        val retrieveBanner = this.context.let {
            // This is built on every call, but only the top-refresh branch subscribes to it.
            RxRetrofit.Builder.newBuilder(it)
                    .build()
                    .load(GeneralApi.getAd(GeneralApi.AdType.mall_home_banner))
                    .flatMap(AdvertisingToBannerMapper)
                    .onErrorReturn(AdErrorToNull)
        }

        // Because both sources swap errors for null, zip still emits when one request fails,
        // giving topics without a banner or a banner with no topics.
        if (update == Update.Top) {
            //组织数据
            val subscribe = Observable.zip(retrieveTopics, retrieveBanner, BannerInsertingCombiner)
                    .compose(RxHelper.applySchedule())
                    .onTerminateDetach()
                    .serviceSubscribeBy(
                            onNext = { list: List<TypeViewModel> ->
                                loadedItems.clear()
                                loadedItems.addAll(list)
                                this@DiscoverPurchasePresenter.view.onLoadDataSuccess(loadedItems)
                            },
                            onFinally = {
                                this@DiscoverPurchasePresenter.view.onLoadDataFinally()
                            }
                    )
            // The safe call means the subscription is not tracked when compositeSubscription is
            // null.
            compositeSubscription?.add(subscribe)
        } else {
            //组织数据
            val subscribe = retrieveTopics.serviceSubscribeBy(
                    onNext = { list: List<TypeViewModel>? ->
                        list?.let { loadedItems.addAll(it) }
                        this@DiscoverPurchasePresenter.view.onLoadDataSuccess(loadedItems)
                    },
                    onFinally = {
                        this@DiscoverPurchasePresenter.view.onLoadDataFinally()
                    }
            )
            compositeSubscription?.add(subscribe)
        }
    }

    override fun getDataList(): List<TypeViewModel> {
        return loadedItems
    }


    private fun incrementOffset(list: List<TopicModel>) {
        // An empty page leaves the offset unchanged, so the next load requests the same offset
        // again. For example, two full pages move it from 0 to 24 to 48.
        if (list.isNotEmpty()) {
            pageOffset += LIMIT
        }
    }

    /**
     * Replaces a topics error with a null page, which the load-more branch skips via list?.let.
     */
    private object TopicErrorToNull : Func1<Throwable, Nothing?> {
        override
        fun call(t: Throwable?): Nothing? {
            return null
        }
    }

    /**
     * Replaces a banner error with null, so the combiner leaves the banner out.
     */
    private object AdErrorToNull : Func1<Throwable, Nothing?> {
        override
        fun call(t: Throwable?): Nothing? {
            return null
        }
    }

    // Either source may be null when its request failed, see the onErrorReturn handlers
    private object BannerInsertingCombiner : Func2<List<TypeViewModel>?, UnitPurchaseBannerAdapterModel?, List<TypeViewModel>> {

        /**
         * For example, 24 topics plus a banner become 25 items with the banner at index 2, then 26
         * items with TypeViewModel(65540) at index 6. With 4 topics and a banner, the list has 5
         * items, so nothing is added at index 6.
         */
        override fun call(list: List<TypeViewModel>?,
                          model: UnitPurchaseBannerAdapterModel?): List<TypeViewModel> {
            val resultList = mutableListOf<TypeViewModel>()
            if (list != null) {
                resultList.addAll(list)
            }
            if (model != null && 2 <= resultList.size) {
                resultList.add(2, model)
            }
            val typeViewModel = TypeViewModel(65540)
            if (6 <= resultList.size) {
                resultList.add(6, typeViewModel)
            }
            return resultList
        }
    }

    /**
     * A missing banners list becomes an empty mutable list, so the model never carries null
     * banners.
     */
    private object AdvertisingToBannerMapper : Func1<AdvertisingModel, Observable<UnitPurchaseBannerAdapterModel>> {
        override fun call(t: AdvertisingModel): Observable<UnitPurchaseBannerAdapterModel> {
            val model = UnitPurchaseBannerAdapterModel()
            model.ratio = t.ratio
            model.banners = t.banners ?: mutableListOf<BannerModel>()
            return Observable.just(model)
        }
    }

    companion object {
        /**
         * Used both as the request limit and as the step added to pageOffset.
         */
        private const val LIMIT = 24
    }
}
