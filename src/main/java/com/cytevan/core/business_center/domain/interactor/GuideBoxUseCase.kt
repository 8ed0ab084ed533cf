/*
 * Supplies guide-box entries keyed by position and opens the app route attached to one. Fresh data
 * comes from ResourceSlotDataSource and is mapped into GuideBoxBean objects with every missing
 * field turned into an empty string, while the cache path parses stored JSON into the same type.
 * Lookups go through getCache, which keeps the parsed cache text in cachedList, and each new
 * source emission empties that list so the next lookup parses again. Both navigation methods find
 * the entry with getGuideBox and do nothing when it is absent or its route is empty.
 */
package com.cytevan.core.business_center.domain.interactor

import android.app.Activity
import com.google.gson.reflect.TypeToken
import com.cytevan.core.business_center.domain.bean.GuideBoxBean
import com.cytevan.core.business_center.domain.interactor.base.BaseCacheUseCase
import com.cytevan.core.business_center.domain.model.UseCaseParams
import com.cytevan.core.business_center.manager.XActivityManager
import com.cytevan.core.business_center.network.sources.ResourceSlotDataSource
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.Config
import com.cytevan.core.support.di.Provider
import com.cytevan.core.support.json.XGsonUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XTextUtil
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class GuideBoxUseCase : BaseCacheUseCase<List<GuideBoxBean>>("GuideBoxUseCase") {

    /**
     * Parsed form of the cache text; an empty list counts as not yet parsed, so getCache fills it
     * lazily.
     */
    private var cachedList: List<GuideBoxBean> = emptyList()

    companion object Factory : Provider<GuideBoxUseCase>(){
        override fun create() = GuideBoxUseCase()
    }

    override fun buildCacheObservable(cacheContent: String?): Observable<out List<GuideBoxBean>> {
        // Falls back to an empty list when there is no cache text or the JSON does not yield a
        // list, so subscribers never receive null here.
        var list: List<GuideBoxBean> = emptyList()
        if (null != cacheContent){
            val jsonToList = XGsonUtil.jsonToList<GuideBoxBean>(cacheContent, object : TypeToken<List<GuideBoxBean>>() {}.type)
            if (null != jsonToList)list = jsonToList
        }
        return Observable.just(list)
    }

    override fun buildObservable(params: UseCaseParams): Observable<out List<GuideBoxBean>> {
        return super.buildObservable(params)
    }

    /**
     * The doOnNext at the end clears cachedList on every emission, so a getGuideBox call after a
     * refresh parses cacheToString again instead of serving the earlier list.
     */
    override fun buildSourceObservable(params: UseCaseParams): Observable<out List<GuideBoxBean>> {
        return (ResourceSlotDataSource.Factory.get() as ResourceSlotDataSource)
                .loadGuideBoxes().map {
                    // Sized to the source list; entries keep their source order.
                    val list: MutableList<GuideBoxBean> = ArrayList(it.size)
                    it.forEach {
                        val guideBox = GuideBoxBean(
                                position = it.position.orEmpty(),
                                background = it.background.orEmpty(),
                                title = it.title.orEmpty(),
                                icon = it.icon.orEmpty(),
                                appRoute = it.appRoute.orEmpty(),
                                description = it.description.orEmpty(),
                                tips = it.tips.orEmpty()
                        )
                        list.add(guideBox)
                    }
                    list
                }
                .doOnNext { cachedList = listOf() }
    }

    fun  navigateByRoute(activity:Activity?,position:String){
        getGuideBox(position)?.let {
            // Routing needs a live activity, so a null or finishing one is skipped silently, as is
            // an empty route.
            if (it.appRoute.isNotEmpty() && null != activity && !activity.isFinishing){
                RouteProxy.goActivity(activity,it.appRoute)
            }
        }
    }

    fun delayNavigateByRoute(position:String){
        getGuideBox(position)?.let {
            if (it.appRoute.isNotEmpty()){
                // The first lookup only decides whether to schedule; after the 500 ms wait the
                // entry is looked up again and the current top activity is used, because the cache
                // and the foreground screen may have changed in between.
                Observable.just(position)
                        .delay(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Subscriber<String>(){
                            override fun onNext(t: String?) {
                                val tempBean = getGuideBox(position)
                                val activity = XActivityManager.getInstance().topActivity
                                tempBean?.let {
                                    if (XTextUtil.isNotEmpty(it.appRoute) && null != activity && !activity.isFinishing){
                                        RouteProxy.goActivity(activity,it.appRoute)
                                    }
                                }
                            }

                            override fun onCompleted() {
                            }

                            override fun onError(e: Throwable?) {
                                // In debug builds the error is rethrown and the log call below is
                                // not reached; in other builds it is only logged.
                                if (Config.DEBUG && e != null){
                                    throw e
                                }
                                XLogUtil.log().e(e)
                            }
                        })
            }
        }
    }

    override fun execute(params: UseCaseParams, onResult: ((Observable<out List<GuideBoxBean>>) -> Subscription)?): Subscription {
        return super.execute(params, onResult)
    }

    override fun getCache(): List<GuideBoxBean>? {
        // Parsing runs again on every call while the list stays empty, for example when the cache
        // holds an empty array; a null parse result leaves cachedList as it was.
        if (cachedList.isEmpty()) {
            XGsonUtil.jsonToList<GuideBoxBean>(cacheToString, object : TypeToken<List<GuideBoxBean>>() {}.type)?.let { cachedList = it }
        }
        return cachedList
    }

    /**
     * Linear scan returning the first entry whose position equals the argument, or null when the
     * cache is null, empty or has no match.
     */
    fun getGuideBox(position:String):GuideBoxBean?{
        getCache()?.let {
            if (it.isNotEmpty()){
                for (guideBox in it){
                    if (position == guideBox.position)return guideBox
                }
            }
        }
        return null
    }
}
