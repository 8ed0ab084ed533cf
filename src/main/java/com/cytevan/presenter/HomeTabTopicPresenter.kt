/*
 * Loads the home tab topic feed by zipping a page of recommended topics with an optional banner
 * and merging each result into one list the view reads. A refresh clears the list, fetches from
 * offset 0 and may insert the banner as the fourth item, while later calls append the next page of
 * 24. Both inner streams turn their errors into empty values, so a failed fetch reaches the view
 * as a normal update. Praise and collect calls are sent without tracking their subscriptions.
 */
package com.cytevan.presenter

import com.cytevan.community.model.transformer.TopicPojoListToHolderTransformer
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.GeneralApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.views.viewholder.HomeTabBannerViewHolder
import rx.Observable
import rx.functions.Func2

class HomeTabTopicPresenter(view: HomeTabTopicProtocol.View) : BasePresenterImpl<HomeTabTopicProtocol.View>(view), HomeTabTopicProtocol.Presenter {

    private val topicDataSource = TopicDataSource.Factory.get()
    /**
     * Shared with the view through presenterData and onLoadingRecommendTopicsComplete, so changes
     * here show up wherever that reference is held.
     */
    private val topics = mutableListOf<TypeViewModel>()
    /**
     * Next page to request; it only moves after a successful fetch, so a failed page is requested
     * again on the next load.
     */
    private var pageIndex: Int = 0 //页码

    override val presenterData: MutableList<TypeViewModel>
        get() = topics

    override fun loadHomeTopicList(position: String, isRefresh: Boolean, adType: GeneralApi.AdType) {
        val mObservable = Observable.zip(
                loadRecommendTopics(position, isRefresh),
                loadBanner(isRefresh, adType),
                Func2 { list, model ->
                    when (isRefresh) {
                        true -> {
                            topics.clear()
                            topics.addAll(list)
                            // The banner goes at index 3 only when the page has at least three
                            // topics, so add(3) never goes past the end of the list.
                            if (list.size > 2 && model.banners.isNotEmpty()) {
                                this.topics.add(3, model)
                            }
                        }
                        else -> {
                            topics.addAll(list)
                        }
                    }
                })
        // Result codes sent to the view: 1 after the zipped update, 2 when the stream completes, 3
        // on error.
        val subscription = mObservable.serviceSubscribeBy(onNext = {
            XLogUtil.log().i("loadHomeTopicList onNext")
            this.view.onLoadingRecommendTopicsComplete(topics, 1)
        }, onError = { _, errorMessage ->
            XLogUtil.log().e(errorMessage)
            this.view.onLoadingRecommendTopicsComplete(topics, 3)
        }, onComplete = {
            this.view.onLoadingRecommendTopicsComplete(topics, 2)
        })

        compositeSubscription?.add(subscription)
    }

    private fun loadRecommendTopics(position: String, isRefresh: Boolean): Observable<List<TypeViewModel>> {
        // Example: a refresh requests offset 0 and sets pageIndex to 1; the next load requests
        // offset 24 and raises it to 2, and the one after requests 48.
        val offset = when (isRefresh) {
            true -> 0
            else -> pageIndex * 24
        }
        return topicDataSource.getRecommendTopics(position, offset, 24)
                .doOnNext {
                    when (isRefresh) {
                        true -> pageIndex = 1
                        else -> pageIndex++
                    }
                }
                .flatMap(TopicPojoListToHolderTransformer(isHomeTabEntry = true))
                .onErrorResumeNext(ErrorToEmptyListFallback)
    }

    /**
     * Only a refresh (isEnabled receives isRefresh) calls the ad service; other loads get an empty
     * banner, so no banner is inserted.
     */
    private fun loadBanner(isEnabled: Boolean, adType: GeneralApi.AdType): Observable<HomeTabBannerViewHolder.TabTopicBannerViewModel> {
        return when {
            isEnabled -> {
                val service = RxRetrofit.Builder.newBuilder(context).build()
                val observable = service.load(GeneralApi.getAd(adType)).map(AdToBannerMapper)
                observable.compose(RxHelper.applySchedule())
                        .onErrorResumeNext(ErrorToEmptyBannerFallback)
            }
            else -> Observable.just(HomeTabBannerViewHolder.TabTopicBannerViewModel(banners = emptyList()))
        }
    }

    /**
     * These calls are not added to compositeSubscription, and the view hears nothing about their
     * outcome.
     */
    override fun postPraise(topicId: String) {
        topicDataSource.postPraise(topicId).serviceSubscribeBy()
    }

    override fun deletePraise(topicId: String) {
        topicDataSource.deletePraise(topicId).serviceSubscribeBy()
    }

    override fun postCollect(topicId: String) {
        topicDataSource.postCollect(topicId).serviceSubscribeBy()
    }

    override fun deleteCollect(topicId: String) {
        topicDataSource.deleteCollect(topicId).serviceSubscribeBy()
    }
}
