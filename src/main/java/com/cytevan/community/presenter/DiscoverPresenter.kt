/*
 * Loads the four discover sections independently and keeps one combined, ordered list for the
 * view. Each load writes its result, or null on error, into a shared DiscoverCombine, then
 * rebuilds combineBeanList from it and calls onUpdateCombineComplete. The view is therefore
 * refreshed once per finished request, and sections keep a fixed order whichever request returns
 * first. Subscriptions are added to the base compositeSubscription when it exists.
 */
package com.cytevan.community.presenter

import com.cytevan.core.business_center.data.repository.community.CommunityDataSource
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.model.transformer.CommunityGroupBeansTransformer
import com.cytevan.core.business_center.models.combine.CombineBean
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.GeneralApi
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.utils.serviceSubscribeBy

import kotlin.LazyThreadSafetyMode

class DiscoverPresenter(view:DiscoverProtocol.View) : BasePresenterImpl<DiscoverProtocol.View>(view),DiscoverProtocol.Presenter {

    /**
     * These tags label each CombineBean, so entries in combineBeanList can be told apart by
     * section.
     */
    companion object {
        const val GROUP_TAG = "GROUP_TAG"
        const val NEW_PAPER_TAG = "NEW_PAPER_TAG"
        const val BANNER_TAG = "BANNER_TAG"
        const val AD_SENSE_TAG = "AD_SENSE_TAG"
    }

    override
    /**
     * The same list instance lasts for the presenter's life; only its contents are replaced.
     */
    val combineBeanList = arrayListOf<CombineBean<Any>>()

    private val topicDataSource = TopicDataSource.Factory.get()

    /**
     * Created on first use without locking, so it must only be touched from one thread.
     */
    private val discoverCombine by lazy(LazyThreadSafetyMode.NONE) {
        DiscoverCombine()
    }

    /**
     * Clears and refills the exposed list from the whole snapshot rather than patching one
     * section, so a section nulled by an error drops out and the others keep their place.
     */
    fun discoverCombineToCombineBeanList(){
        combineBeanList.clear()
        combineBeanList.addAll(discoverCombine.getConbines())
        view.onUpdateCombineComplete()
    }

    override fun loadAdSenseGroups() {
        val observable = RxRetrofit.Builder
                .newBuilder(context)
                .build()
                .load(GeneralApi.getAdsenseGroups("community_discovery_footer"))
                .compose(RxHelper.applySchedule())

        // Only the first group of the response is kept; an empty response yields null, which
        // removes the ad sense section just as an error does.
        val subscription = observable.serviceSubscribeBy(
                onNext = {response->
                    discoverCombine.adSenseGroups = response.getOrNull(0);
                    discoverCombineToCombineBeanList()
                },
                onServerError = {_,_->
                    discoverCombine.adSenseGroups = null
                    discoverCombineToCombineBeanList()
                },
                onOtherError = {
                    discoverCombine.adSenseGroups = null
                    discoverCombineToCombineBeanList()
                }
        )

        compositeSubscription?.add(subscription)
    }

    override fun loadBanners() {
        val observable = RxRetrofit.Builder
                .newBuilder(context)
                .build()
                .load(GeneralApi.getAd(GeneralApi.AdType.mjb_group_midtab_banner))
                .compose(RxHelper.applySchedule())

        // A failure clears any earlier banner, so a stale one is not shown after a failed reload.
        val subscription = observable.serviceSubscribeBy(
                onNext = {response->
                    discoverCombine.advertising = response
                    discoverCombineToCombineBeanList()
                },
                onServerError = {_,_->
                    discoverCombine.advertising = null
                    discoverCombineToCombineBeanList()
                },
                onOtherError = {
                    discoverCombine.advertising = null
                    discoverCombineToCombineBeanList()
                }
        )

        compositeSubscription?.add(subscription)
    }

    override fun loadGroups() {
        // The transformer turns the raw groups response into the CommunityGroupBean list stored in
        // groups.
        val observable = topicDataSource
                .getGroups(null,false,false)
                .flatMap(CommunityGroupBeansTransformer())

        val subscription = observable.serviceSubscribeBy(
                onNext = {response->
                    discoverCombine.groups = response
                    discoverCombineToCombineBeanList()
                },
                onServerError = {_,_->
                    discoverCombine.groups = null
                    discoverCombineToCombineBeanList()
                },
                onOtherError = {
                    discoverCombine.groups = null
                    discoverCombineToCombineBeanList()
                }
        )

        compositeSubscription?.add(subscription)
    }

    override fun loadNewsPapers() {
        // As with ad sense, only the first navigator group is used, and null is stored when the
        // response is empty or the server returns an error.
        val observable = CommunityDataSource.Factory.get().getNavigatorGroups(0,1)

        val subscription = observable.serviceSubscribeBy(
                onNext = {response->
                    discoverCombine.newPaper = response.getOrNull(0)
                    discoverCombineToCombineBeanList()
                },
                onServerError = {_,_->
                    discoverCombine.newPaper = null
                    discoverCombineToCombineBeanList()
                }
        )

        compositeSubscription?.add(subscription)

    }
}
